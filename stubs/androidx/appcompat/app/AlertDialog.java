// Stand-in for androidx AlertDialog: its Builder hands on to the framework AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder m(CharSequence title) {
            setTitle(title);
            return this;
        }

        public Builder g(CharSequence message) {
            setMessage(message);
            return this;
        }

        public Builder k(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public Builder h(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public Builder i(CharSequence text, DialogInterface.OnClickListener listener) {
            setNeutralButton(text, listener);
            return this;
        }

        public Builder d(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        public android.app.AlertDialog n() {
            return show();
        }
    }
}
