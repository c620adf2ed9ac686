// Stand-in for the measurement library's flag scope (not served): the one scope the code names.
package j4;

public enum ApiScopes {
    DEFAULT
}
