/*
 * Fills a dialog's list asynchronously. The constructor starts loadRelEnterpriseSettings through
 * RxJavaUtil's transformer, and each setting that arrives adds one text row. Tapping a row
 * dismisses the dialog and then hands that setting to the Builder's listener. A failed load shows
 * a toast with the error's cause instead. Rows are added whenever the response comes, whether or
 * not the dialog is showing yet.
 */
package com.galmetra.android.harvest.harvest.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.zhijing.R;

import java.util.List;

/**
 * Lists the user's societies (loaded from the server when built); tapping one closes the dialog
 * and tells the listener.
 */
public class SocietySelectDialog extends Dialog {

    /**
     * Receives the tapped enterprise setting after the dialog has been dismissed.
     */
    public interface ItemSelectedListener {
        void onItemSelected(MsEnterpriseSetting enterpriseSetting);
    }

    private SocietySelectDialog(Builder builder) {
        super(builder.context, R.style.app_dialog_with_shadow_theme);
        setContentView(R.layout.harvest_society_select_dialog);
        LinearLayout list = (LinearLayout) findViewById(R.id.harvest_society_select_list);
        // The request starts at construction, before show() is ever called.
        ServiceManager.getService(UcService.class).loadRelEnterpriseSettings()
                .compose(RxJavaUtil.<List<MsEnterpriseSetting>>applySchedulersAndHandleError())
                .subscribe(settings -> {
                    for (MsEnterpriseSetting setting : settings) {
                        // Inflated against the list only for its layout params (attachToRoot
                        // false); the row is added explicitly below.
                        TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, list, false);
                        row.setText(setting.getEnterpriseName());
                        row.setOnClickListener(v -> {
                            // The dialog is closed before the listener runs, so the listener
                            // starts from a dismissed dialog.
                            dismiss();
                            // The listener is read from the builder at tap time, so it must have
                            // been set before build().
                            builder.itemSelectedListener.onItemSelected(setting);
                        });
                        list.addView(row);
                    }
                }, e -> ActivityUtils.showShortToast(getContext(), ThrowableUtil.throwableToAppErrorInfo(e).getCause()));
    }

    /**
     * Collects the context and listener; both are read by the private constructor and the row
     * click handlers.
     */
    public static class Builder {
        private Context context;
        private ItemSelectedListener itemSelectedListener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder itemSelectedListener(ItemSelectedListener itemSelectedListener) {
            this.itemSelectedListener = itemSelectedListener;
            return this;
        }

        public SocietySelectDialog build() {
            return new SocietySelectDialog(this);
        }
    }
}
