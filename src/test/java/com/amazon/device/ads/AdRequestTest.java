/*
 * Checks the request that ab builds and reads it through its public host and params. Before each
 * test, bm.a is called with the application and a fixed id. JSON-valued parameters are URL-decoded
 * and parsed before they are checked. Further tests cover which class z.a returns for each b, and
 * when its two-argument form answers true. The last test checks how the host follows the
 * environment set on ak.b(), which is shared state and so is restored afterwards.
 */
package com.amazon.device.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
	private Context context;

	/**
	 * Runs before every test, so each request is built after bm.a has seen app-42, the value the
	 * appid parameter is expected to echo.
	 */
	@Before
	public void register() {
		context = RuntimeEnvironment.getApplication();
		bm.a(context, "app-42");
	}

	/**
	 * Every request here uses a 300 by 250 ad, which is where the expected size value 300x250
	 * comes from.
	 */
	private ex request(ae options) {
		return new ab(new a(new ad(300, 250)), new bg(), options, context).b();
	}

	/**
	 * Parameters such as user_info arrive URL-encoded, so they are decoded as UTF-8 before
	 * JSONObject can parse them.
	 */
	private static JSONObject json(ex request, String name) throws Exception {
		return new JSONObject(URLDecoder.decode(request.params.get(name), "UTF-8"));
	}

	@Test
	public void requestCarriesTargetingDeviceAndPackageInfo() throws Exception {
		ae options = new ae();
		options.a(30);
		options.a(af.FEMALE);
		options.a("slot", "top");
		options.a("theme", "dark");
		ex request = request(options);

		assertEquals(ak.b().c(), request.host);
		assertEquals("300x250", request.params.get("size"));
		assertEquals("app-42", request.params.get("appid"));
		JSONObject user = json(request, "user_info");
		assertEquals("30", user.getString("age"));
		assertEquals("female", user.getString("gender"));
		JSONObject app = json(request, "package_info");
		assertEquals("com.belsavan.apps.Picasso", app.getString("pn"));
		assertEquals("Picasso", app.getString("lbl"));
		assertEquals("1.0", app.getString("vn"));
		assertEquals("1", app.getString("v"));
		JSONObject device = json(request, "device_info");
		assertEquals("Android", device.getString("os"));
		assertEquals("portrait", device.getString("orientation"));
		// The test parameter is absent here; in optionalParametersFollowTheirSettings it reads
		// true once options.a(true) and bm.h().c().a(true) have both been called.
		assertFalse(request.params.containsKey("test"));
		// a caller's value wins over the computed one, and extra parameters come after all others
		assertEquals("top", request.params.get("slot"));
		// Copying the keys keeps the map's iteration order, so the last element is the last
		// parameter placed in the request.
		ArrayList<String> names = new ArrayList<String>(request.params.keySet());
		assertEquals("theme", names.get(names.size() - 1));
		// slot is both a computed parameter and a caller extra, and exactly one entry may remain.
		assertEquals(1, names.stream().filter("slot"::equals).count());
	}

	@Test
	public void optionalParametersFollowTheirSettings() throws Exception {
		ae options = new ae();
		ex plain = request(options);
		assertFalse(plain.params.containsKey("user_info"));
		assertFalse(plain.params.containsKey("geolocation"));
		// With no extras, slot holds its computed value, which is portrait here.
		assertEquals("portrait", plain.params.get("slot"));

		options.a(af.MALE);
		// With only gender set, user_info holds that single field and no age key.
		assertEquals("{\"gender\":\"male\"}", json(request(options), "user_info").toString());

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(47.5);
		here.setLongitude(-122.25);
		here.setTime(1000);
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The GPS fix is in place and the provider is enabled, but geolocation is still absent
		// while neither of the two switches below has been set.
		assertFalse(request(options).params.containsKey("geolocation"));
		options.a(true);
		bm.h().c().a(true);
		ex located = request(options);
		// The expected value is latitude, then longitude, joined by a comma, taken from the
		// shadowed fix of 47.5 and -122.25.
		assertEquals("47.5,-122.25", located.params.get("geolocation"));
		assertEquals("true", located.params.get("test"));
	}

	@Test
	public void rendererIsMadeForItsTypeAndReusedOnlyWhenUsable() {
		WebView web = new WebView(context);
		a state = new a(new ad(320, 50));
		y html = z.a(b.HTML, state, null, web, context);
		y mraid = z.a(b.MRAID1, state, null, web, context);
		assertTrue(html instanceof bd && html.i());
		assertTrue(mraid instanceof dh && mraid.i());

		// The two-argument z.a is expected to answer true for null, for the renderer made for the
		// other b, and for a freshly built bd, and false only for the renderer z.a made for that
		// same b.
		assertTrue(z.a(b.HTML, null));
		assertFalse(z.a(b.HTML, html));
		assertTrue(z.a(b.MRAID1, html));
		assertFalse(z.a(b.MRAID1, mraid));
		assertTrue(z.a(b.HTML, new bd(state, null, web, context)));
	}

	@Test
	public void adHostComesFromTheEuTableOfTheEnvironment() {
		// config is changed in place, so the finally block puts PROD back for whatever runs after
		// this test.
		ak config = ak.b();
		am table = new am(config);
		// The f table is expected to map PROD, GAMMA and DEVO to the three EU HTTPS entries of ar,
		// in that order.
		assertEquals(Arrays.asList(ar.HTTPS_PROD_EU, ar.HTTPS_GAMMA_EU, ar.HTTPS_DEVO_EU),
				Arrays.asList(table.f.get(au.PROD), table.f.get(au.GAMMA), table.f.get(au.DEVO)));
		try {
			for (au environment : au.values()) {
				config.a(environment);
				// For every environment, both c() and the host of a fresh request must match the d
				// table.
				assertEquals(table.d.get(environment), config.c());
				assertEquals(table.d.get(environment), request(new ae()).host);
			}
			// The loop only compares against d, while this line also pins the PROD entry to a
			// fixed literal.
			assertEquals("aax-eu.amazon-adsystem.com", table.d.get(au.PROD));
		} finally {
			config.a(au.PROD);
		}
	}
}
