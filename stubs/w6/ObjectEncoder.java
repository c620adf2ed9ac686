// Stand-in for firebase-encoders' ObjectEncoder (shrunk name): writes an object's fields.
package w6;

public interface c_2<T> extends Encoder<T, d_2> {
}
