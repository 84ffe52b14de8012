// Stand-in for androidx's Fragment, named only as a type by Quote.
package androidx.fragment.app;

public class Fragment {
}
