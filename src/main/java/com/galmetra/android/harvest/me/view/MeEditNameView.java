/*
 * View callback the edit-name screen receives once the name is saved.
 */
package com.galmetra.android.harvest.me.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

public interface MeEditNameView extends BaseMVPView {
    /**
     * 保存成功
     */
    void onUpdateSuccess();
}
