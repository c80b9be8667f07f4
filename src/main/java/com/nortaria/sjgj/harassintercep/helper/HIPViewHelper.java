/*
 * Binds the rows of the harassment-interception list screens onto a BaseAdapterHelper. Each static
 * method fills one row type's views from its model object and may attach a click handler. The
 * handlers change the bound model in place, so the icon on screen and the model stay in step
 * without a full rebind. Category toggles are saved to preferences. Delete buttons remove the
 * entry and then post an OnListChangedEvent on the default EventBus so open lists can refresh.
 * Selection toggles for call log, contact and SMS rows report back through an optional
 * OnCheckChangedLsn.
 */
package com.nortaria.sjgj.harassintercep.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.event.OnListChangedEvent;
import com.nortaria.sjgj.harassintercep.lsn.OnCheckChangedLsn;
import com.nortaria.sjgj.harassintercep.model.CallTagInfo;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallLogInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCommonUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPContactInfo;
import com.nortaria.sjgj.harassintercep.model.HIPHarassPhoneCategoryInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.model.HIPSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.utils.TrackUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class HIPViewHelper {
    /**
     * Category row: the check icon shows the saved on/off state. A click flips it and saves it
     * under "hip_class_" plus the category id; for example, id 3 is stored under "hip_class_3".
     */
    public static void handlePhoneCatItem(final Context context, BaseAdapterHelper helper, final HIPHarassPhoneCategoryInfo info) {
        helper.setText(R.id.tv_title, info.getCatName());
        helper.setImageResource(R.id.iv_check, info.isCatStatus() ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);

        helper.setOnClickListener(R.id.iv_check, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The model is flipped first so that the icon and the saved preference both read
                // the new value and agree with each other.
                info.setCatStatus(!info.isCatStatus());
                // The listener is attached to iv_check, so v is that ImageView and the cast holds.
                ImageView iv = (ImageView) v;
                iv.setImageResource(info.isCatStatus() ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
                HIPSpUtil.save(context, "hip_class_" + info.getCatId(), info.isCatStatus());
            }
        });
    }


    public static void handleWhiteBlackItem(final Context context, BaseAdapterHelper helper, final HIPCommonUserInfo user) {
        // When the name is empty the row shows the number in both places, so the title still has
        // text.
        helper.setText(R.id.tv_name, StringUtil.isEmpty(user.name) ? user.phone : user.name);
        helper.setText(R.id.tv_number, user.phone);

        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The user is removed before the event is posted, so subscribers that reload the
                // list no longer see it.
                HIPUserListManager.getInstance().removeUser(user);

                OnListChangedEvent event = new OnListChangedEvent();
                // The removed user rides on the event so receivers can tell which entry went away.
                event.object = user;
                EventBus.getDefault().post(event);

                // Only the black and white subclasses are tracked; any other HIPCommonUserInfo is
                // removed without a tracking call.
                if (user instanceof HIPBlackUserInfo) {
                    TrackUtil._Track_Hip_Black_List_Remove(user.phone);
                } else if (user instanceof HIPWhiteUserInfo) {
                    TrackUtil._Track_Hip_White_List_Remove(user.phone);
                }
            }
        });
    }

    public static void handleKeywordItem(final Context context, BaseAdapterHelper helper, final HIPKeywordInfo keyword) {
        helper.setText(R.id.tv_name, keyword.content);

        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Keywords are deleted straight through the database manager, not through the user
                // list manager used for black and white entries.
                HIPDBManager.getInstance(context).delete(keyword);

                OnListChangedEvent event = new OnListChangedEvent();
                event.object = keyword;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Checkable call log row. The title falls back to the number, and the summary is the bracketed
     * time, a space, then the location; when the location is empty the summary ends in a trailing
     * space.
     */
    public static void handleCallLogItem(final Context context, BaseAdapterHelper helper, final HIPCallLogInfo info, final OnCheckChangedLsn listener) {
        helper.setText(R.id.tv_title, StringUtil.isEmpty(info.name) ? info.phone : info.name);
        // A new SimpleDateFormat is built on each bind, using the default locale and time zone.
        // info.date is read as epoch milliseconds.
        String date = new SimpleDateFormat("[MM-dd HH:mm]").format(new Date(info.date));
        String location = StringUtil.isEmpty(info.location) ? "" : info.location;
        helper.setText(R.id.tv_summary, date + " " + location);

        // The icon is set from the model on every bind, because a recycled row must not keep the
        // previous item's check state.
        if (info.isChecked) {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_on);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_off);
        }

        // update ui
        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The model is toggled before the icon and the callback, so the listener receives
                // the new state.
                info.isChecked = !info.isChecked;
                if (info.isChecked) {
                    ImageView iv = (ImageView) v;
                    iv.setImageResource(R.mipmap.ic_check_on);
                } else {
                    ImageView iv = (ImageView) v;
                    iv.setImageResource(R.mipmap.ic_check_off);
                }

                // The listener is optional; when it is null, a click changes only the model and
                // the icon.
                if (null != listener) {
                    listener.onCheckChanged(info.isChecked, info);
                }
            }
        });
    }

    /**
     * Checkable contact row, following the same pattern as the call log row. The summary here is
     * just the number.
     */
    public static void handleContactItem(final Context context, BaseAdapterHelper helper, final HIPContactInfo info, final OnCheckChangedLsn listener) {
        helper.setText(R.id.tv_title, StringUtil.isEmpty(info.name) ? info.phone : info.name);
        helper.setText(R.id.tv_summary, info.phone);

        if (info.isChecked) {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_on);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_off);
        }

        // update ui
        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                info.isChecked = !info.isChecked;
                if (info.isChecked) {
                    ImageView iv = (ImageView) v;
                    iv.setImageResource(R.mipmap.ic_check_on);
                } else {
                    ImageView iv = (ImageView) v;
                    iv.setImageResource(R.mipmap.ic_check_off);
                }

                if (null != listener) {
                    listener.onCheckChanged(info.isChecked, info);
                }
            }
        });
    }

    /**
     * Checkable SMS row. The title falls back to the sender address when person is empty, and the
     * summary joins the time with the message body.
     */
    public static void handleSmsItem(final Context context, BaseAdapterHelper helper, final HIPSMSMessage message, final OnCheckChangedLsn listener) {
        helper.setText(R.id.tv_title, StringUtil.isEmpty(message.person) ? message.address : message.person);
        String date = new SimpleDateFormat("[MM-dd HH:mm]").format(new Date(message.date));
        String body = StringUtil.isEmpty(message.body) ? "" : message.body;
        helper.setText(R.id.tv_summary, date + " " + body);

        if (message.isChecked) {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_on);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_check_off);
        }

        // update ui
        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                message.isChecked = !message.isChecked;
                if (message.isChecked) {
                    ImageView iv = (ImageView) v;
                    iv.setImageResource(R.mipmap.ic_check_on);
                } else {
                    ImageView iv = (ImageView) v;
                    iv.setImageResource(R.mipmap.ic_check_off);
                }

                if (null != listener) {
                    // The message object itself is passed, so the listener can add it to or drop
                    // it from its own selection.
                    listener.onCheckChanged(message.isChecked, message);
                }
            }
        });
    }

    /**
     * Report SMS row: it fills the title and summary the same way as handleSmsItem, but sets no
     * check icon and attaches no click handler.
     */
    public static void handleReportSmsItem(final Context context, BaseAdapterHelper helper, final HIPSMSMessage message) {
        helper.setText(R.id.tv_title, StringUtil.isEmpty(message.person) ? message.address : message.person);
        String date = new SimpleDateFormat("[MM-dd HH:mm]").format(new Date(message.date));
        String body = StringUtil.isEmpty(message.body) ? "" : message.body;
        helper.setText(R.id.tv_summary, date + " " + body);

        if (message.isReported) {
        }
    }

    /**
     * Tag row: iconId is used as a drawable resource id on tv_tag_icon.
     */
    public static void handleCallTagItem(BaseAdapterHelper helper, CallTagInfo info) {
        helper.setText(R.id.tv_tag_name, info.name);
        helper.setImageResource(R.id.tv_tag_icon, info.iconId);
    }
}
