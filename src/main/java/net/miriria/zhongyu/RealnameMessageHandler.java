/*
 * Applies the results of the real-name load and submit on the thread of this Handler's looper.
 * Each message first closes the activity's loading dialog if it is showing. Then message.what
 * picks the result. For 1, owner.infoResult is read and, on success, the form is filled from
 * owner.realNameInfo. For 0, owner.registerResult's message is shown in a dialog whose confirm
 * callback depends on success. Each result must be stored on the activity before its message is
 * sent.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.miriria.util.DateFormatter;
import net.miriria.util.ImageLoaderHelper;
import net.miriria.widget.SingleButtonDialog;

class RealnameMessageHandler extends Handler {
    final RealnameActivity owner;

    RealnameMessageHandler(RealnameActivity realnameactivity)
    {
        owner = realnameactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (owner.loadingDialog.isShowing())
        {
            owner.loadingDialog.dismiss();
        }
        switch (message.what)
        {
        case 1:
            // A successful result with a null realNameInfo leaves the form unchanged.
            if (!owner.infoResult.GetIsError())
            {
                if (owner.realNameInfo != null)
                {
                    owner.nameEdit.setText(owner.realNameInfo.getTruename());
                    (new ImageLoaderHelper()).displayAvatar(owner.realNameInfo.getMemberlogo(), owner.memberLogoView);
                    owner.memberLogoPath = owner.realNameInfo.getMemberlogo();
                    (new ImageLoaderHelper()).displayAvatar(owner.realNameInfo.getIdcardlogo(), owner.idcardLogoView);
                    owner.idcardLogoPath = owner.realNameInfo.getIdcardlogo();
                    // A birthday written as date, T, time becomes date, space, time before
                    // formatDateChinese converts it. The formatted text is both shown and kept in
                    // owner.birthday.
                    String s = owner.realNameInfo.getBirthday();
                    if (owner.realNameInfo.getBirthday().contains("T"))
                    {
                        s = owner.realNameInfo.getBirthday().replace("T", " ");
                    }
                    s = DateFormatter.formatDateChinese(s);
                    owner.birthdayText.setText(s);
                    Log.i("ssssss", s + ">>>");
                    owner.birthday = s;
                    owner.idcardEdit.setText(owner.realNameInfo.getIdcard());
                    // A sex value of "1" checks the male radio; any other value checks the female
                    // one.
                    if (owner.realNameInfo.getSex().equals("1"))
                    {
                        owner.maleRadio.setChecked(true);
                    } else
                    {
                        owner.femaleRadio.setChecked(true);
                    }
                    owner.referrerEdit.setText(owner.realNameInfo.getReferrer());
                }
                break;
            }
            (new SingleButtonDialog(owner, "", owner.infoResult.getMessage(), false)).setConfirmListener(new RealnameInfoErrorCallback(this));
            break;

        case 0:
            // On success, RealnameSuccessCallback is attached, and it finishes the activity. On
            // failure, RealnameSubmitErrorCallback is attached, and it runs no code.
            if (!owner.registerResult.GetIsError())
            {
                (new SingleButtonDialog(owner, "", owner.registerResult.getMessage(), false)).setConfirmListener(new RealnameSuccessCallback(this));
                return;
            } else
            {
                (new SingleButtonDialog(owner, "", owner.registerResult.getMessage(), false)).setConfirmListener(new RealnameSubmitErrorCallback(this));
                return;
            }
        }
    }
}
