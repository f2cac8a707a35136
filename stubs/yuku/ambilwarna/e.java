package yuku.ambilwarna;

/**
 * Stand-in for the colour-picker library's listener with an eyedropper: a() is called when the
 * eyedropper is asked for.
 */
public interface e extends m {
	void a();
}
