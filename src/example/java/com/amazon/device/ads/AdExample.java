/*
 * Runs against the Robolectric application context. After bm.a is called with an id, one request
 * from ab is printed. Then, for every value of b, z.a makes a renderer over one shared WebView and
 * a 320 by 50 state, and its class name is printed. Each renderer is then paired with every value
 * of b through the two-argument z.a, and each boolean answer is printed.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad SDK fragment at work in the host: registers the app, builds an ad request with targeting
 * options and prints it, then has renderers made and says when a previous one can be reused.
 *
 * mvn -q test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		bm.a(context, "example-app-id");

		ae options = new ae();
		options.a(34);
		options.a(af.MALE);
		options.a("interest", "drawing");
		System.out.println(new ab(new a(new ad(300, 250)), new bg(), options, context).b());

		WebView web = new WebView(context);
		a state = new a(new ad(320, 50));
		for (b type : b.values()) {
			y renderer = z.a(type, state, null, web, context);
			System.out.println(type + " renderer: " + renderer.getClass().getSimpleName());
			// The inner loop pairs each renderer with every value of b, so the output is a full
			// b-by-b grid of answers.
			for (b next : b.values())
				System.out.println("  after it, " + next + " needs a new renderer: " + z.a(next, renderer));
		}
	}
}
