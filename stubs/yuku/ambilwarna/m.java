package yuku.ambilwarna;

/**
 * Stand-in for the colour-picker library's listener: gets the colour chosen with OK.
 */
public interface m {
	void a(int color);
}
