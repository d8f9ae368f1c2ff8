package b.a.a;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the JSON object that the app reads under this name: fastjson's JSONObject.
 */
public class e_2 extends JSONObject {

    public e_2(Map<String, Object> map) {
        super(map);
    }
}
