/*
 * Builds wheel pickers with the Android-PickerView library, each inflated from a custom layout
 * whose submit view reports the current wheel positions and whose close view only dismisses. Each
 * init method stores its picker in an instance field, attaches it to the given decor view, loads
 * its data and returns the built picker without showing it. Some methods hand the caller's
 * OnOptionsSelectListener straight to the builder, so the caller gets raw wheel indices. Others
 * wrap it and turn the indices into list entries passed to OnSelectListener. Height, hour,
 * occupation and city data live in static lists that each call clears and refills, so they are
 * shared by every instance, and a picker's callback reads whatever the most recent call stored.
 */
package com.belbeto.member.my.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.DictDataBean;
import com.belbeto.member.my.entity.HeightPickBean;
import com.belbeto.member.my.entity.HourBean;
import com.belbeto.member.my.entity.ProfessionTypeBean;
import com.belbeto.member.my.entity.ProvenceBean;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickerDialogUtils {
    /**
     * Hour wheel values 0 to 23, written without leading zeros, and the minute wheel's two
     * half-hour values. Only initHourTimePicker reads these, both for the wheels and for the
     * callback lookup.
     */
    static List<String> optionsData1 = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23");
    static List<String> optionsData2 = Arrays.asList("00", "30");
    /**
     * Rebuilt by each initStaturePicker call. The wheel and the select callback use this same
     * list, so a wheel position is also an index into it.
     */
    private static List<HeightPickBean> heightPickBeans = new ArrayList<>();//身高选择器数据
    //城市选择器的数据
    private static List<ProvenceBean> options1Items = new ArrayList<>();
    /**
     * Per-province city lists, kept at the same index as their province in options1Items. A
     * province without children still gets an empty list, so indices never shift. The three
     * city-style pickers share both lists through initCityData.
     */
    private static ArrayList<ArrayList<ProvenceBean.CityBean>> options2Items = new ArrayList<>();

    //职业选择器数据
    private static ArrayList<ArrayList<ProfessionTypeBean>> childArrayDatas = new ArrayList<>();

    //时长选择器数据
    private static List<HourBean> hourBeans = new ArrayList<>();

    /**
     * Line spacing multiplier used by every picker here except initHFCityPicker, which passes 2.0f
     * instead.
     */
    private static float lineSpace = 3.0f;

    /**
     * Each field holds the last picker built by its init method. The submit and close handlers
     * inside that picker's layout read the field when clicked, not when registered, so they act on
     * the picker that build() returned.
     */
    private OptionsPickerView pvGenderOptions;//选择性别picker
    private OptionsPickerView pvHouseOptions;//有无住房
    private OptionsPickerView pvMaritalOptions;//婚姻状况
    private OptionsPickerView pvIncomeOptions;//年收入
    private OptionsPickerView pvMateIncomeOptions;//期望配偶 年收入
    private TimePickerView pvBirthTime;//生日出生picker
    private OptionsPickerView pvEducationOptions;//学历picker
    private OptionsPickerView pvOccupationOptions;//职业
    /**
     * Written by both initCityPicker and initHFCityPicker, so it holds whichever of the two was
     * built last, and the button handlers of both act on that one.
     */
    private OptionsPickerView pvCityOptions;//城市picker
    private OptionsPickerView pvHomeTownOptions;//故乡picker
    private OptionsPickerView pvStatureOptions;//身高picker
    private OptionsPickerView pvCarsOptions;//有无汽车picker：
    private OptionsPickerView pvHourOptions;//主播档期时间单位
    private OptionsPickerView pvHourMiniteOptions;//主播接单档期选择，小时，min

    //选择性别
    public OptionsPickerView initGenderPicker(ViewGroup decorView, final Context context, String title, final List<String> genders, final OnSelectListener selectListener) {
        // Wraps the caller's listener so it receives the chosen string from genders instead of an
        // index, with null as the second value. The wheel shows three rows at a time.
        pvGenderOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the position on the single wheel, so it indexes directly into
                // genders, the same list given to setPicker below.
                selectListener.onOptionsSelect(genders.get(options1), null);
            }
        }).setLayoutRes(R.layout.dialog_select_gender, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Registering a click listener, even an empty one, makes the panel clickable, so
                // taps inside it are consumed there instead of reaching the outer area that closes
                // the picker on outside taps.
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText(title);
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                // Submit first calls returnData, which makes the library call the select listener
                // with the current wheel positions, and then dismisses. Reversing the order is not
                // needed for closing but would still report the selection.
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at click time, after build() has returned and the
                        // assignment above has run.
                        if (pvGenderOptions != null) {
                            pvGenderOptions.returnData();
                            pvGenderOptions.dismiss();
                        }
                    }
                });

                // Close only dismisses, so no selection reaches the listener.
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvGenderOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(lineSpace)
                .setItemVisibleCount(3)
                .build();
        // A single list gives one wheel; with no initial position set, it opens on index 0.
        pvGenderOptions.setPicker(genders);
        return pvGenderOptions;
    }


    //有无住房
    public OptionsPickerView initHousePicker(ViewGroup decorView, final Context context, String HouseTitle, List<String> house, final OnOptionsSelectListener listener) {
        // Passes the caller's OnOptionsSelectListener straight to the builder, so the caller
        // receives wheel indices and maps them onto house itself. It uses the same layout,
        // three-row wheel and button behaviour as the gender picker.
        pvHouseOptions = new OptionsPickerBuilder(context, listener).setLayoutRes(R.layout.dialog_select_gender, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText(HouseTitle);
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                // Submit reports the selection through the caller's listener and then closes;
                // close only dismisses.
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHouseOptions.returnData();
                        pvHouseOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHouseOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(lineSpace)
                .setItemVisibleCount(3)
                .build();
        // One wheel over house, opening on index 0 since no initial position is given.
        pvHouseOptions.setPicker(house);
        return pvHouseOptions;
    }

    /**
     * 有无汽车
     */
    public OptionsPickerView initCarsPicker(ViewGroup decorView, final Context context, String carsTitle, List<String> cars, final OnOptionsSelectListener listener) {
        // Same structure as initHousePicker with cars as the data, so the caller's listener gets
        // raw indices into cars.
        pvCarsOptions = new OptionsPickerBuilder(context, listener).setLayoutRes(R.layout.dialog_select_gender, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText(carsTitle);
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCarsOptions.returnData();
                        pvCarsOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCarsOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(lineSpace)
                .setItemVisibleCount(3)
                .build();
        pvCarsOptions.setPicker(cars);//添加数据源
        return pvCarsOptions;
    }


    /**
     * 生日/出生picker
     */
    public TimePickerView initBirthDayTimePicker(ViewGroup decorView, final Context context, OnTimeSelectListener listener) {
        // The picker opens on 1 January 1995 and can scroll from 1 January 1900 up to the current
        // moment, since endDate keeps what Calendar.getInstance() returned. Calendar months are
        // zero-based, so 0 is January. set(year, month, day) leaves the time of day as it was.
        Calendar defaultDate = Calendar.getInstance();
        defaultDate.set(1995, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The caller's OnTimeSelectListener is passed straight through and receives the chosen
        // Date when returnData runs. setType shows only the year, month and day columns, so the
        // hour, minute and second labels and offsets apply to hidden columns. Five rows are
        // visible.
        pvBirthTime = new TimePickerBuilder(context, listener)
                .setDate(defaultDate)
                .setRangDate(startDate, endDate)
                .setLineSpacingMultiplier(lineSpace)
                .setLayoutRes(R.layout.dialog_select_birthday, new CustomListener() {

                    @Override
                    public void customLayout(final View v) {
                        // Same touch-consuming panel as in initGenderPicker; this layout sets no
                        // title.
                        v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                        View ivCancel = v.findViewById(R.id.ivClose);
                        // Submit reports the chosen date and then closes; close only dismisses.
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBirthTime.returnData();
                                pvBirthTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBirthTime.dismiss();
                            }
                        });
                    }
                })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setItemVisibleCount(5)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0x1a000000)
                .build();
        return pvBirthTime;
    }

    /**
     * 选择身高
     */
    public OptionsPickerView initStaturePicker(ViewGroup decorView, Context context, final OnSelectListener selectListener) {
        // Clearing first keeps repeated calls from stacking entries. The loop runs 140 to 220
        // inclusive, giving 81 HeightPickBean entries in ascending order.
        heightPickBeans.clear();
        for (int i = 140; i <= 220; i++) {
            HeightPickBean heightPickBean = new HeightPickBean(i);
            heightPickBeans.add(heightPickBean);
        }
        // Wraps the listener so it receives the HeightPickBean at the wheel position. The
        // builder's setSelectOptions(30) opens the wheel on index 30, which is HeightPickBean(170)
        // because index 0 holds 140.
        pvStatureOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Reads the static list when the callback runs. Each refill builds the same
                // heights in the same order as new objects, so the index still maps to the height
                // shown.
                selectListener.onOptionsSelect(heightPickBeans.get(options1), null);
            }
        }).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText("选择身高");
                //取消与确定按钮
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvStatureOptions.returnData();
                        pvStatureOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvStatureOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setSelectOptions(30)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        // The same list instance backs both the wheel and the callback lookup, so wheel positions
        // and list indices match.
        pvStatureOptions.setPicker(heightPickBeans);
        return pvStatureOptions;
    }


    /**
     * 年收入
     */
    public OptionsPickerView initMateYearIncomePicker(ViewGroup decorView, final Context context, String income, final OnSelectListener selectListener) {
        // Fixed list of eight income steps, kept as strings so they can be compared with the
        // income argument and returned as-is.
        List<String> incomeString = new ArrayList<>();
        incomeString.add("5");
        incomeString.add("8");
        incomeString.add("10");
        incomeString.add("15");
        incomeString.add("20");
        incomeString.add("30");
        incomeString.add("50");
        incomeString.add("100");
        // j becomes the index of the entry equal to income, or stays 0 when none matches; a null
        // income never matches, because equals(null) is false. Example: income "15" gives j = 3,
        // so setSelectOptions(j) opens the wheel on 15. Without a break, the last match would win
        // if entries repeated.
        int j = 0;
        for (int i = 0; i < incomeString.size(); i++) {
            if (incomeString.get(i).equals(income)) {
                j = i;
            }
        }
        // Wraps the listener so it receives the chosen income string from incomeString, with null
        // as the second value.
        pvMateIncomeOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectListener.onOptionsSelect(incomeString.get(options1), null);
            }
        }).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText("选择年收入/万");
                //取消与确定按钮
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvMateIncomeOptions.returnData();
                        pvMateIncomeOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvMateIncomeOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setSelectOptions(j)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        // The list handed to the wheel is the one the callback indexes, so position 3 returns
        // "15".
        pvMateIncomeOptions.setPicker(incomeString);
        return pvMateIncomeOptions;
    }


    /**
     * 婚姻状况
     */
    public OptionsPickerView initMaritalPicker(ViewGroup decorView, final Context context, List<DictDataBean> marital, String maritalStatus, OnOptionsSelectListener listener) {
        // Finds the index whose dict label equals maritalStatus. The last match wins, and with no
        // match the wheel opens on index 0. The caller's listener gets raw indices into marital
        // and must map them back through the same list.
        int j = 0;
        for (int i = 0; i < marital.size(); i++) {
            if (marital.get(i).getDictLabel().equals(maritalStatus)) {
                j = i;
            }
        }
        // Same panel, title, button and styling pattern as the other single-wheel pickers; only
        // the title text and data are specific here.
        pvMaritalOptions = new OptionsPickerBuilder(context, listener).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText("选择婚姻状况");
                //取消与确定按钮
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvMaritalOptions.returnData();
                        pvMaritalOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvMaritalOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setSelectOptions(j)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        pvMaritalOptions.setPicker(marital);//添加数据源
        return pvMaritalOptions;
    }


    /**
     * 年收入
     */
    public OptionsPickerView initAnnualIncomePicker(ViewGroup decorView, final Context context, List<DictDataBean> incomes, String annualIncome, OnOptionsSelectListener listener) {
        // Same preselection as initMaritalPicker: the index of the entry whose dict label equals
        // annualIncome, else 0.
        int j = 0;
        for (int i = 0; i < incomes.size(); i++) {
            if (incomes.get(i).getDictLabel().equals(annualIncome)) {
                j = i;
            }
        }
        // The caller's listener gets raw indices into incomes, so it must look the bean up itself.
        pvIncomeOptions = new OptionsPickerBuilder(context, listener).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText("选择年收入");
                //取消与确定按钮
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvIncomeOptions.returnData();
                        pvIncomeOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvIncomeOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setSelectOptions(j)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        pvIncomeOptions.setPicker(incomes);
        return pvIncomeOptions;
    }


    /**
     * 选择学历
     */
    public OptionsPickerView initEducationPicker(ViewGroup decorView, final Context context, List<DictDataBean> educations, String currentEducation, OnOptionsSelectListener listener) {
        // Starts at 2 rather than 0, so when no label equals currentEducation, including when it
        // is null, the wheel opens on the third entry. A match overwrites it with that entry's
        // index, and the last match wins.
        int j = 2;
        for (int i = 0; i < educations.size(); i++) {
            if (educations.get(i).getDictLabel().equals(currentEducation)) {
                j = i;
            }
        }
        // The caller's listener receives raw indices into educations.
        pvEducationOptions = new OptionsPickerBuilder(context, listener).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText("选择学历");
                //取消与确定按钮
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvEducationOptions.returnData();
                        pvEducationOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvEducationOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setSelectOptions(j)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        pvEducationOptions.setPicker(educations);//添加数据源
        return pvEducationOptions;
    }


    /**
     * 选择职业
     */
    public OptionsPickerView initOccupationPicker(ViewGroup decorView, final Context context, final List<ProfessionTypeBean> occupations, String currentOc, final OnSelectListener selectListener) {
        // Rebuilds the static child table so that childArrayDatas.get(m) holds the children of
        // occupations.get(m). A parent with a null child list gets an empty list, which keeps the
        // two lists aligned by index.
        childArrayDatas.clear();
        // i and j become the parent and child positions of the child whose cateName equals
        // currentOc, and both stay 0 without a match. Example: if the second child of the third
        // parent matches, i = 2 and j = 1, and setSelectOptions(i, j) opens both wheels there.
        // Without a break, the last match wins.
        int i = 0;
        int j = 0;
        for (int m = 0; m < occupations.size(); m++) {
            ArrayList<ProfessionTypeBean> childs = new ArrayList<>();
            if (occupations.get(m).getChildPlayTypeList() == null) {

            } else {
                // Copies the children one at a time into a new list, so the table never holds the
                // parent's own list object.
                for (int i1 = 0; i1 < occupations.get(m).getChildPlayTypeList().size(); i1++) {
                    childs.add(occupations.get(m).getChildPlayTypeList().get(i1));
                    if (occupations.get(m).getChildPlayTypeList().get(i1).getCateName().equals(currentOc)) {
                        i = m;
                        j = i1;
                    }
                }
            }
            childArrayDatas.add(childs);
        }
        // The callback takes parents from the occupations parameter but children from the static
        // table, so it sees the children stored by the most recent initOccupationPicker call.
        pvOccupationOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The callback returns the parent bean and the selected child bean, looked up by
                // the wheel indices. The child is null when the parent has none.
                if (childArrayDatas.get(options1).size() <= 0) {
                    selectListener.onOptionsSelect(occupations.get(options1), null);
                } else {
                    selectListener.onOptionsSelect(occupations.get(options1), childArrayDatas.get(options1).get(option2));
                }
            }
        })
                .setSelectOptions(i, j)
                .setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        ((TextView) v.findViewById(R.id.tvTitle)).setText("选择职业");
                        //取消与确定按钮
                        TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                        View ivCancel = v.findViewById(R.id.ivClose);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOccupationOptions.returnData();
                                pvOccupationOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOccupationOptions.dismiss();
                            }
                        });
                    }
                })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        // Two linked wheels: the second shows childArrayDatas.get(first wheel position), which is
        // why the callback looks up option2 within the row options1 selects.
        pvOccupationOptions.setPicker(occupations, childArrayDatas);
        return pvOccupationOptions;
    }


    /**
     * 选择城市
     */
    public OptionsPickerView initCityPicker(ViewGroup decorView, final Context context, String title, final List<ProvenceBean> provenceBeans, final OnSelectListener selectListener) {
        //解析数据
        initCityData(provenceBeans);
        // initCityData runs first, because setPicker and the callback both read the province and
        // city tables it fills. The listener receives the ProvenceBean and the chosen CityBean, or
        // null as the city when the province has no children.
        pvCityOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // An empty inner list marks a province without cities, so option2 is not used to
                // index it.
                if (options2Items.get(options1).size() <= 0) {
                    selectListener.onOptionsSelect(options1Items.get(options1), null);
                } else {
                    selectListener.onOptionsSelect(options1Items.get(options1), options2Items.get(options1).get(option2));
                }
            }
        }).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                //取消与确定按钮
                TextView btnSubmit = v.findViewById(R.id.btnSubmit);
                ((TextView) v.findViewById(R.id.tvTitle)).setText(title);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCityOptions.returnData();
                        pvCityOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCityOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        // Linked wheels: the city wheel lists options2Items at the province wheel's position.
        pvCityOptions.setPicker(options1Items, options2Items);//添加数据源
        return pvCityOptions;
    }


    /**
     * 选择城市
     */
    public OptionsPickerView initHFCityPicker(ViewGroup decorView, final Context context, String title, final List<ProvenceBean> provenceBeans, final OnSelectListener selectListener) {
        //解析数据
        initCityData(provenceBeans);
        // Same data flow and callback as initCityPicker, but with a different layout whose submit
        // and cancel views are NoDoubleClickTextView with ids tvSure and tvCancel, and a line
        // spacing of 2.0f instead of lineSpace. The result is stored in pvCityOptions, the field
        // initCityPicker also writes.
        pvCityOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options2Items.get(options1).size() <= 0) {
                    selectListener.onOptionsSelect(options1Items.get(options1), null);
                } else {
                    selectListener.onOptionsSelect(options1Items.get(options1), options2Items.get(options1).get(option2));
                }
            }
        }).setLayoutRes(R.layout.dialog_select_picker_hf_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                //取消与确定按钮
                NoDoubleClickTextView btnSubmit = v.findViewById(R.id.tvSure);
                ((TextView) v.findViewById(R.id.tvTitle)).setText(title);
                NoDoubleClickTextView ivCancel = v.findViewById(R.id.tvCancel);

                // Submit reports and then dismisses, and cancel only dismisses. Both act on
                // whatever pvCityOptions holds at click time.
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCityOptions.returnData();
                        pvCityOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCityOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvCityOptions.setPicker(options1Items, options2Items);//添加数据源
        return pvCityOptions;
    }


    /**
     * 选择故乡
     */
    public OptionsPickerView initHomeTownPicker(ViewGroup decorView, final Context context, String title, final List<ProvenceBean> provenceBeans, final OnSelectListener selectListener) {
        //解析数据
        initCityData(provenceBeans);
        // Same shared tables and callback as the city pickers, but its buttons use their own
        // field, pvHomeTownOptions. The province and city tables are still the static lists that
        // any city-style init call refills.
        pvHomeTownOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options2Items.get(options1).size() <= 0) {
                    selectListener.onOptionsSelect(options1Items.get(options1), null);
                } else {
                    selectListener.onOptionsSelect(options1Items.get(options1), options2Items.get(options1).get(option2));
                }
            }
        }).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                //取消与确定按钮
                TextView btnSubmit = v.findViewById(R.id.btnSubmit);
                ((TextView) v.findViewById(R.id.tvTitle)).setText(title);

                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHomeTownOptions.returnData();
                        pvHomeTownOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHomeTownOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        pvHomeTownOptions.setPicker(options1Items, options2Items);//添加数据源
        return pvHomeTownOptions;
    }


    /**
     * Replaces both shared tables with data from list. Provinces go into options1Items in order,
     * and for each province a new list of its children goes into options2Items at the same index,
     * empty when getChildren() is null. Example: two provinces, the first with cities c1 and c2
     * and the second with null children, give options2Items [[c1, c2], []]. Clearing first keeps
     * repeated calls from stacking old entries.
     */
    private void initCityData(List<ProvenceBean> list) {
        options1Items.clear();
        options2Items.clear();
        options1Items.addAll(list);
        for (int j = 0; j < list.size(); j++) {
            ArrayList<ProvenceBean.CityBean> childs = new ArrayList<>();
            if (list.get(j).getChildren() == null) {

            } else {
                for (int k = 0; k < list.get(j).getChildren().size(); k++) {
                    childs.add(list.get(j).getChildren().get(k));
                }
            }
            options2Items.add(childs);
        }
    }


    /**
     * 主播接单档期选择(时间长度)
     */
    public OptionsPickerView initAnchorHowLongPicker(ViewGroup decorView, final Context context, final OnSelectListener selectListener) {
        // Clears and refills the shared list with HourBean(1) through HourBean(12), twelve entries
        // in ascending order.
        hourBeans.clear();
        for (int i = 1; i <= 12; i++) {
            HourBean hourBean = new HourBean(i);
            hourBeans.add(hourBean);
        }
        // Wraps the listener so it receives the HourBean at the wheel position, with null as the
        // second value.
        pvHourOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectListener.onOptionsSelect(hourBeans.get(options1), null);
            }
        }).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                ((TextView) v.findViewById(R.id.tvTitle)).setText("时长");
                //取消与确定按钮
                TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHourOptions.returnData();
                        pvHourOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHourOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setSelectOptions(30)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        pvHourOptions.setPicker(hourBeans);
        return pvHourOptions;
    }


    /**
     * 主播接单档期（时分）
     */
    public OptionsPickerView initHourTimePicker(ViewGroup decorView, final Context context, String timeTitle, final OnSelectListener selectListener) {
        // The listener receives both chosen strings, the hour from optionsData1 and the minute
        // from optionsData2. Example: wheel positions 9 and 1 give "9" and "30".
        pvHourMiniteOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectListener.onOptionsSelect(optionsData1.get(options1), optionsData2.get(option2));
            }
        }).setLayoutRes(R.layout.dialog_select_picker_base, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.llParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                //取消与确定按钮
                TextView btnSubmit = v.findViewById(R.id.btnSubmit);
                ((TextView) v.findViewById(R.id.tvTitle)).setText(timeTitle);
                View ivCancel = v.findViewById(R.id.ivClose);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHourMiniteOptions.returnData();
                        pvHourMiniteOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvHourMiniteOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView(decorView)
                .setOutSideCancelable(true)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#1a000000"))
                .setTextColorCenter(Color.parseColor("#2E3238"))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(lineSpace)
                .build();
        // setNPicker makes the wheels unlinked, so the minute wheel always offers 00 and 30
        // whatever hour is chosen. The null leaves out a third wheel.
        pvHourMiniteOptions.setNPicker(optionsData1, optionsData2, null);//添加数据源
        return pvHourMiniteOptions;
    }


    /**
     * Callback for the wrapping pickers. The first argument is the chosen entry of the first
     * wheel, and the second is the chosen entry of the second wheel, or null when there is no
     * second wheel or the chosen parent has no children. Both are typed as Object, so the receiver
     * casts them to the type its picker uses, such as String, HeightPickBean, HourBean,
     * ProfessionTypeBean or ProvenceBean.
     */
    public interface OnSelectListener {
        void onOptionsSelect(Object bean, Object bean1);

    }
}
