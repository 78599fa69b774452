/*
 * Checks the app's MultiFormatReader built on ZXing. A QR code made by QRCodeWriter is drawn into
 * an Android Bitmap, binarised, and must decode back to its text. Decode hints change which
 * readers the reader holds.
 */
package barcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiFormatReaderTest {
    @Test
    public void decodesQrCodeDrawnIntoBitmap() throws Exception {
        String text = "https://wa.me/qr/EXAMPLECODE01";
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // The luminance source reads the Bitmap's ARGB ints, so the decoder sees the drawn pixels
        // and not the BitMatrix.
        int[] px = new int[200 * 200];
        bmp.getPixels(px, 0, 200, 0, 0, 200, 200);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, px)));

        MultiFormatReader reader = new MultiFormatReader();
        assertEquals(text, reader.decode(image).getText());
        // With no hints the reader holds six readers, with the one-dimensional reader at index 0.
        assertEquals(6, reader.readers.length);
        assertEquals(MultiFormatOneDReader.class, reader.readers[0].getClass());
    }

    @Test
    public void hintsPickTheReaders() {
        MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> qrOnly = Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                Collections.singletonList(BarcodeFormat.QR_CODE));
        // A POSSIBLE_FORMATS hint listing only QR_CODE leaves a single QRCodeReader.
        reader.setHints(qrOnly);
        assertEquals(1, reader.readers.length);
        assertEquals(QRCodeReader.class, reader.readers[0].getClass());
        // Replacing the hints with TRY_HARDER alone, which names no formats, moves the
        // one-dimensional reader from index 0 to index 5.
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        assertEquals(MultiFormatOneDReader.class, reader.readers[5].getClass());
    }
}
