package d.a.z;

import io.reactivex.functions.Consumer;

/**
 * Stand-in for the consumer that the app subscribes under this name: RxJava 2's Consumer, whose
 * accept hands each value to a(T).
 */
public interface g_2<T> extends Consumer<T> {

    void a(T t) throws Exception;

    @Override
    default void accept(T t) throws Exception {
        a(t);
    }
}
