/*
 * Opens picker dialogs from the pickerview library: a year-month-day picker, a full date-time
 * picker, and a single-column options picker fed by DictBean items. The date pickers hide the
 * keyboard, seed the wheels from text in DateUtils formats, bound the selectable range, and
 * inflate a custom layout whose confirm button calls returnData before dismissing, so the
 * selection listener writes the result into the given TextView. Both date pickers keep their
 * dialog in one static field that the custom buttons read at click time. Optional EventBus posts
 * notify other screens after a choice.
 */
package com.zalvania.user.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalvania.user.R;
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.yunfu.libutil.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerViewUtils {

    private static final String TAG="PickerViewUtils";

    /**
     * Shared by both date pickers; the button handlers look it up when clicked instead of holding
     * their own instance, so building a new picker changes which dialog an older dialog's buttons
     * act on.
     */
    private static TimePickerView pvBrithDayTime;

    //年月日选择器
    public static void showDayPicker(final Activity act, final boolean isPostEvent, boolean lessThanToday, boolean haveFuture, final TextView selectDate, String alreadySet, final String title) {
        KeyboardUtils.hideKeyboard(act);
        Calendar selectedDate = Calendar.getInstance();
        // Empty text starts the wheels at now; otherwise it is parsed as yyyy-MM-dd, and text in
        // another form also lands on now through strToDate's fallback.
        if ("".equals(alreadySet)) {
            selectedDate = Calendar.getInstance();
        } else {
            selectedDate = DateUtils.strToCalendar(alreadySet);
        }

        Calendar startDate = Calendar.getInstance();
        if (lessThanToday) {
            // Calendar months are zero-based, so 1 - 1 is January, the first month, and 1970
            // becomes the earliest year offered.
            startDate.set(1970, 1 - 1, 1);
        } else {
            // Without lessThanToday the range starts now, so earlier days cannot be chosen.
            startDate = Calendar.getInstance();
        }

        Calendar endDate = Calendar.getInstance();
        if (haveFuture) {
            // With haveFuture the range ends 30 years ahead; otherwise it ends now, so with both
            // flags false only today is selectable.
            endDate.add(Calendar.YEAR, 30);
        } else {
            endDate = Calendar.getInstance();
        }

        //时间选择器
        pvBrithDayTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Writes the choice as yyyy-MM-dd, the pattern strToCalendar(String) parses, so
                // reopening with the TextView's own text restores the same day.
                selectDate.setText(DateUtils.dateToStr(DateUtils.sdf1, date));
                if (isPostEvent){
                    // Only when isPostEvent is set, a message keyed home_access_record goes out to
                    // EventBus subscribers.
                    EventBus.getDefault().post(new EventBusMsgBean("home_access_record"));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_time_confirm);
                        TextView tvCancel = v.findViewById(R.id.tv_time_cancle);
                        TextView name = v.findViewById(R.id.tv_time_title);
                        name.setText(title);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel values to onTimeSelect;
                                // cancel only dismisses, leaving the TextView untouched.
                                pvBrithDayTime.returnData();
                                pvBrithDayTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBrithDayTime.dismiss();
                            }
                        });
                    }
                })
                .setSubmitColor(act.getResources().getColor(R.color.ts_main))//确定按钮文字颜色
                .setDividerColor(act.getResources().getColor(R.color.common_divider))//线颜色
                .setContentTextSize(18)//切换选项大小
                .setType(new boolean[]{true, true, true, false, false, false})// 年月日时分秒 的显示与否
                .setLabel("年", "月", "日", "时", "分", "秒")//单位
                .setLineSpacingMultiplier(1.8F)//指定选项之间的行距
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCyclic(false)//是否循环
                .setDividerColor(0xFFD1D1D1)//分隔线颜色
                .build();
        pvBrithDayTime.show();
    }

    //年月日时分秒选择器
    public static void showDayTimePicker(final Activity act,  final TextView selectDate,String alreadySet, final String title) {
        KeyboardUtils.hideKeyboard(act);
        Calendar selectedDate = Calendar.getInstance();
        if ("".equals(alreadySet)) {
            selectedDate = Calendar.getInstance();
        } else {
            // Initial text must be in the full yyyy-MM-dd HH:mm:ss form to restore the wheels;
            // other text starts at now.
            selectedDate = DateUtils.strToCalendar(DateUtils.sdf,alreadySet);
        }

        // The range here always runs from now to 30 years ahead, so past times cannot be picked.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 30);

        //时间选择器
        pvBrithDayTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Output uses the same full format that seeded selectedDate, keeping the text
                // reopenable.
                selectDate.setText(DateUtils.dateToStr(DateUtils.sdf, date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_time_confirm);
                        TextView tvCancel = v.findViewById(R.id.tv_time_cancle);
                        TextView name = v.findViewById(R.id.tv_time_title);
                        name.setText(title);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBrithDayTime.returnData();
                                pvBrithDayTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBrithDayTime.dismiss();
                            }
                        });
                    }
                })
                .setSubmitColor(act.getResources().getColor(R.color.ts_main))//确定按钮文字颜色
                .setDividerColor(act.getResources().getColor(R.color.common_divider))//线颜色
                .setContentTextSize(18)//切换选项大小
                .setType(new boolean[]{true, true, true,true, true, true})// 默认全部显示
                .setLabel("年", "月", "日", "时", "分", "秒")//单位
                .setLineSpacingMultiplier(1.8F)//指定选项之间的行距
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCyclic(false)//是否循环
                .setDividerColor(0xFFD1D1D1)//分隔线颜色
                .build();
        pvBrithDayTime.show();
    }

    //通用选项选择器
    public static void showOptionsPickerView(final Activity act,final boolean isPostEvent,final TextView textView,String title,final List<DictBean> listDict) {
        KeyboardUtils.hideKeyboard(act);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes listDict, the same list given to setPicker, so the shown text
                // and the tag come from one DictBean; the tag lets callers read the chosen item
                // back from the TextView.
                textView.setText(listDict.get(options1).getPickerViewText());
                textView.setTag(listDict.get(options1));
                if (isPostEvent){
                    // Only when isPostEvent is set, subscribers receive the
                    // updateBuildingPeoplePage key.
                    EventBus.getDefault().post(new EventBusMsgBean("updateBuildingPeoplePage"));
                }
            }
        })
                .setContentTextSize(18)
                .setTitleSize(15)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(title)
                .setSubCalSize(14)
                .setLineSpacingMultiplier(1.8F)
                .setSubmitColor(act.getResources().getColor(R.color.ts_main))
                .setDividerColor(act.getResources().getColor(R.color.common_divider))
                .setCancelColor(act.getResources().getColor(R.color.ts_hint))
                .setTitleBgColor(act.getResources().getColor(R.color.master))
                .setTextColorCenter(act.getResources().getColor(R.color.ts_main))
                .setBgColor(act.getResources().getColor(R.color.bg_page))
                .setDividerColor(0xFFD1D1D1)
                .build();
        // The list is attached after build and before show, and the listener above indexes this
        // same list.
        pvOptions.setPicker(listDict);
        pvOptions.show();
    }


}
