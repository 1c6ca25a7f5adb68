// Stand-in for ButterKnife's Unbinder: the type a binding is returned as.
package butterknife;

public interface Unbinder {
}
