package b.a.a;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the JSON entry point that the app calls under this name; it hands on to fastjson.
 */
public class a_2 {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static e_2 parseObject(String text) {
        return new e_2(JSON.parseObject(text));
    }
}
