/*
 * Turns a billing response code into user feedback on the main activity. Code 7 shows a "try
 * again" toast, code 1 shows a "purchase cancelled" toast, and every other code opens a modal
 * error dialog with the code in its text.
 */
package app.chat;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ErrorDialogHandler implements PurchaseHandler.PurchaseResultListener {

    public final MainActivity activity;
    public ErrorDialogHandler(MainActivity actref) {
        this.activity = actref;
    }

    //결제 응답 코드에 따라 안내
    public void showErrorDialog(int responseCode) {
        // The error box is the default branch, so an unlisted code such as 3 produces a dialog
        // reading "에러 코드3".
        switch (responseCode) {
            case 7:
              Toast.makeText(activity, "다시 시도해 주세요", Toast.LENGTH_SHORT).show(); break;
            case 1:
                Toast.makeText(activity, "구매 취소 됨", Toast.LENGTH_SHORT).show(); break;

            default:
                AlertDialog.Builder purchaseErrorBox = new AlertDialog.Builder(
                        activity);
                purchaseErrorBox.setTitle("오류 발생");
                String errorCode = "에러 코드" + responseCode;
                purchaseErrorBox.setMessage(errorCode);
                // With cancelling off, back or outside taps do not close the dialog; the confirm
                // button is the only way out.
                purchaseErrorBox.setCancelable(false);
                // The listener does nothing, so pressing "확인" only closes the dialog through the
                // builder's standard button behaviour.
                DialogInterface.OnClickListener confirmListener =
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        };
                purchaseErrorBox.setPositiveButton("확인", confirmListener);
                purchaseErrorBox.show();
        }
    }
}
