// Stand-in for firebase-encoders' ValueEncoder (shrunk name): writes one bare value.
package w6;

public interface e_2<T> extends Encoder<T, f_2> {
}
