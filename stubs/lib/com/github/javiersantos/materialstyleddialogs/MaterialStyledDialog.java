// Stand-in for the styled dialogs library, which no registry here serves: the builder calls the
// app makes, handed on to material-dialogs' MaterialDialog.Builder.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final MaterialDialog.Builder builder;
        private boolean animation;
        private CharSequence description;
        private View customView;

        public Builder(Context context) {
            this.builder = new MaterialDialog.Builder(context);
        }

        public Builder withDialogAnimation(boolean animation) {
            this.animation = animation;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.title(title);
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        // The one style there is: the title stands in the header, in the header colour.
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * In this stub the colour goes only to the title text, while the library uses it for the
         * dialog header's background.
         */
        public Builder setHeaderColor(int colorRes) {
            builder.titleColorRes(colorRes);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            builder.positiveText(text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        // material-dialogs takes no content beside a custom view: both go in one layout.
        public MaterialDialog show() {
            Context context = builder.getContext();
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(context);
            text.setText(description);
            body.addView(text);
            if (customView != null)
                body.addView(customView);
            MaterialDialog dialog = builder.customView(body, true).build();
            if (animation)
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            dialog.show();
            return dialog;
        }
    }
}
