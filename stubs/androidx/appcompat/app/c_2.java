// Stand-in for an obfuscated androidx appcompat class that DialogUtils extends; nothing of it is called.
package androidx.appcompat.app;

public class c_2 {
}
