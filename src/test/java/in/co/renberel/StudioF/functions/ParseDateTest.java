/*
 * Checks that ParseDate.ConvertJsonDate turns a JSON millisecond date into a day-first date
 * string.
 */
package in.co.renberel.StudioF.functions;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseDateTest {

	@Test
	public void convertsJsonDate() {
		// 86,400,000 ms is exactly one day after the epoch, which is 2 January 1970 in UTC; fixing
		// the zone keeps that day from shifting.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		assertEquals("02/01/1970", ParseDate.ConvertJsonDate("/Date(86400000)/"));
	}
}
