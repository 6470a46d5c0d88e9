// Stand-in for material-dialogs' minified name of com.afollestad.materialdialogs.MaterialDialog, with the
// minified members the app calls: i = SingleButtonCallback (a(dialog) = onClick), and Builder's
// a/b/c/d(CharSequence) = title/content/positiveText/negativeText, a/b(i) = onPositive/onNegative,
// a(listener) = dismissListener/cancelListener, b() = show. Hands everything on to the real library.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

public class f_2 extends MaterialDialog {

    protected f_2(Builder builder) {
        super(builder);
    }

    public interface i {
        void a(f_2 dialog);
    }

    public static class Builder extends MaterialDialog.Builder {

        public Builder(@NonNull Context context) {
            super(context);
        }

        private static SingleButtonCallback callback(final i action) {
            return new SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    action.a((f_2) dialog);
                }
            };
        }

        public Builder a(CharSequence title) {
            title(title);
            return this;
        }

        public Builder b(CharSequence content) {
            content(content);
            return this;
        }

        public Builder c(CharSequence positiveText) {
            positiveText(positiveText);
            return this;
        }

        public Builder d(CharSequence negativeText) {
            negativeText(negativeText);
            return this;
        }

        public Builder a(i onPositive) {
            onPositive(callback(onPositive));
            return this;
        }

        public Builder b(i onNegative) {
            onNegative(callback(onNegative));
            return this;
        }

        public Builder a(DialogInterface.OnDismissListener listener) {
            dismissListener(listener);
            return this;
        }

        public Builder a(DialogInterface.OnCancelListener listener) {
            cancelListener(listener);
            return this;
        }

        @Override
        public MaterialDialog build() {
            return new f_2(this);
        }

        public f_2 b() {
            return (f_2) show();
        }
    }
}
