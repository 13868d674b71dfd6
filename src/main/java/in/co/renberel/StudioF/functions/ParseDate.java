/*
 * Turns text like "/Date(0)/" into dd/MM/yyyy, e.g. 01/01/1970 in UTC.
 */
package in.co.renberel.StudioF.functions;

import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class ParseDate {

	public static String ConvertJsonDate(String jsontime){
		// Any extra non-digit text, such as "+0530", makes parseLong throw.
		long formattedLongDate = Long.parseLong(jsontime.replace("/Date(", "").replace(")/",""));
		Date date = new Date(formattedLongDate);
		Log.d("Convertd date is:", new SimpleDateFormat("dd/MM/yyyy").format(date).toString());
		return (new SimpleDateFormat("dd/MM/yyyy").format(date).toString());
		
		
	}
	
}
