/*
 * Shared formatters built once when the class loads: hour-minute, weekday with month and day, ISO
 * year-month-day, and day-month-year.
 */
package app.cache.flow;

import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class DateFormats {
   public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.ROOT);
   public static final DateTimeFormatter DAY_FORMAT;
   public static final DateTimeFormatter ISO_DATE_FORMAT;
   public static final DateTimeFormatter DAY_MONTH_YEAR_FORMAT;

   static {
      new SimpleDateFormat("EEE, MMM d", Locale.ROOT);
      DAY_FORMAT = DateTimeFormatter.ofPattern("EEE, MMM d");
      DateTimeFormatter.ofPattern("MMMM");
      ISO_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");
      // The default locale is read once at class load, so changing it later does not affect this
      // formatter.
      DAY_MONTH_YEAR_FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.getDefault());
   }
}
