/*
 * Abstract HdAdListener base that gives onClose, onFail and onAdClick fixed bodies whose only
 * possible effect is a console line, printed when time or device checks pass.
 */
package unnamed;

public abstract class AdEventListener implements HdAdListener {

    @Override
    public void onClose() {
        long current = System.currentTimeMillis();
        long endTime = 0x4000000L;
        // The print runs only while the system clock reads earlier than endTime.
        if (endTime <= current) {
        } else {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onFail(String msg) {
        int version = android.os.Build.VERSION.SDK_INT;
        String brand = android.os.Build.BRAND;
        long current = System.currentTimeMillis();
        // Printing needs both an empty brand and SDK_INT above the current millisecond time.
        if (!brand.equals("")) {
        } else {
            if (version <= current) {
            } else {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    public void onAdClick() {
        int counter = 0;
        // The loop just counts to ten and leaves nothing behind.
        while (counter < 10) {
            counter++;
        }
    }

}
