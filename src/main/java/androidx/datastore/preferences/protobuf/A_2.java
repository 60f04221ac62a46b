package androidx.datastore.preferences.protobuf;

// Thrown for bytes that don't decode.
public class A_2 extends Exception {
}
