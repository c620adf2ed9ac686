// Stand-in for firebase-encoders' ValueEncoder: writes one bare value.
package w6;

public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
