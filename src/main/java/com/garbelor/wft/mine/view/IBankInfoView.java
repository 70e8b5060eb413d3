/*
 * Callbacks for the bank-info screen; BankPresenter calls only IUserInfoView, passing the
 * merchant's refreshed record.
 */
package com.garbelor.wft.mine.view;

import com.garbelor.wft.Other.model.LoginInfoBean;
import com.garbelor.wft.mine.model.BlankBean;
import com.garbelor.wft.mine.model.BranchBankBean;

public interface IBankInfoView {
    void ISumBankInfoView(BlankBean blankBean);

    void IBranchBankInfoView(BranchBankBean branchBankBean);

    void ISubmitInfoBack(String backInfo);

    void IUserInfoView(LoginInfoBean merchantBean);
}
