// Stand-in for firebase-encoders' ObjectEncoder: writes an object's fields.
package w6;

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
