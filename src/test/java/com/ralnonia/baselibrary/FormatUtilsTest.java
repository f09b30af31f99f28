/*
 * Pins what FormatUtils outputs, both for plain numbers and for price text set on a TextView. For
 * numbers it covers rounding to a digit count, shortening large counts with Chinese unit suffixes,
 * trimming trailing zeros and lenient string parsing. For prices it covers the spans that resize
 * parts of the text or strike it through.
 */
package com.ralnonia.baselibrary;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.ralnonia.baselibrary.utils.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void numbersAreRoundedAndTrimmed() {
        // A digit count of 0 is still expected to give two decimals, as 0.50 shows.
        assertEquals("0.50", FormatUtils.formatDecimalByBitCount(0.5, 0));
        // 1.125 is exact in binary and is expected as 1.13, so halves round up rather than to the
        // even digit, which would give 1.12.
        assertEquals("1.13", FormatUtils.formatDecimal(1.125));
        assertEquals("2.063", FormatUtils.formatDecimalByBitCount(2.0625, 3));
        // Counts below 10000 stay plain integers. 12345 becomes 1.23万 and 12000000 becomes 1.2千万,
        // with the digit count applied to the shortened value.
        assertEquals("9999", FormatUtils.formatNumByBitCount(9999, 2));
        assertEquals("1.23万", FormatUtils.formatNumByBitCount(12345, 2));
        assertEquals("1.2千万", FormatUtils.formatNumByBitCount(12000000, 1));
        assertEquals("12", FormatUtils.formatDecimalsWithoutZero("12.00"));
        assertEquals("12.5", FormatUtils.formatDecimalsWithoutZero("12.50"));
        assertEquals("0.05", FormatUtils.formatDecimalsWithoutZero("0.05"));
        assertEquals(0.0, FormatUtils.stringToDouble("null"), 0);
        assertEquals(0.0, FormatUtils.stringToDouble("abc"), 0);
        // -1.5 is expected as -2, so halves round away from zero.
        assertEquals("-2", FormatUtils.formatDecimalToInt(-1.5));
        assertEquals("***", FormatUtils.formatStrToStar(1.5));
    }

    @Test
    public void pricesAreStyledPieceByPiece() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        FormatUtils.formatPrice(view, 1999);
        Spanned text = (Spanned) view.getText();
        // The price 1999 is in cents: divided by 100 it gives 19.99, shown after the currency sign
        // and a space.
        assertEquals("¥ 19.99", text.toString());
        RelativeSizeSpan[] sizes = text.getSpans(0, text.length(), RelativeSizeSpan.class);
        assertEquals(3, sizes.length);
        assertEquals(0.61f, sizes[2].getSizeChange(), 0);
        // Index 5 is the first digit after the point in ¥ 19.99, so the third span shrinks the two
        // decimals to 0.61 of the size.
        assertEquals(5, text.getSpanStart(sizes[2]));

        FormatUtils.formatOriginalPrice(view, 25);
        text = (Spanned) view.getText();
        // Unlike formatPrice, the original price 25 is not divided by 100. It is shown with no
        // space as ¥25.00 and struck through by a single span.
        assertEquals("¥25.00", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), StrikethroughSpan.class).length);
    }
}
