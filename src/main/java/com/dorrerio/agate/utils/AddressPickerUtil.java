/*
 * Loads a three-level region list from a JSON asset and offers it in a cascading options picker.
 * Either constructor starts the load at once: initProvince reads and parses the file on a new
 * thread, fills three parallel lists and, back on the main thread, calls initPicker to build the
 * picker. A showPicker call made before loading ends only records the request, and initPicker acts
 * on it when it runs. Selections reach the OnAreaSelectedListener as both entities and positions.
 * onDestroy stops the load and drops the picker and the context.
 */
package com.dorrerio.agate.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrerio.agate.entities.CityEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddressPickerUtil {
    private Context mContext;
    private String fileName;
    /**
     * These are the positions preselected when the picker is built. They are copied from option1
     * to option3 when loading finishes, so they are 0, 0, 0 unless those fields changed first.
     */
    private int defaultPos1, defaultPos2, defaultPos3;
    private boolean isInitListener;
    private OnAreaSelectedListener onAreaSelectedListener;
    /**
     * initPicker builds the picker once loading finishes. The field is null before that and after
     * onDestroy.
     */
    private OptionsPickerView<CityEntity> pvOptions;
    private Subscription subscription;
    /**
     * The three lists run in parallel: options2Items.get(i) holds the second level under
     * options1Items.get(i), and options3Items.get(i).get(j) holds the third level under that
     * second-level entry. They are filled in a background map stage before the main-thread
     * callback reads them.
     */
    private List<CityEntity> options1Items = new ArrayList<>();
    private List<List<CityEntity>> options2Items = new ArrayList<>();
    private List<List<List<CityEntity>>> options3Items = new ArrayList<>();

    private int option1 = 0;
    private int option2 = 0;
    private int option3 = 0;
    /**
     * first, second and third choose which levels are handed to the picker. isInitOK marks a
     * finished load, and isInitTimeClicked marks a showPicker call made before it.
     */
    private boolean first = true, second = true, third = true, isInitOK = false, isInitTimeClicked = false;

    /**
     * This constructor reads the bundled address.json and keeps all three levels enabled.
     */
    public AddressPickerUtil(Context context) {
        mContext = context;
        fileName = "address.json";
        resetLocation();
    }

    /**
     * The three flags choose which levels are kept, and jsonName names the asset file to read.
     */
    public AddressPickerUtil(Context context, boolean initProvice, boolean initCity, boolean initArea, String jsonName) {
        mContext = context;
        first = initProvice;
        second = initCity;
        third = initArea;
        fileName = jsonName;
        resetLocation();
    }

    /**
     * Returns null when the position is past the end, or when the level was switched off and
     * initPicker nulled its list. The two getters below apply the same rule at each depth.
     */
    private CityEntity getFirstCategory(int position) {
        if (options1Items != null && options1Items.size() > position) {
            return options1Items.get(position);
        }
        return null;
    }

    private CityEntity getSecondCategory(int firstPosition, int secondPosition) {
        if (options2Items != null && options2Items.size() > firstPosition
                && options2Items.get(firstPosition) != null && options2Items.get(firstPosition).size() > secondPosition) {
            return options2Items.get(firstPosition).get(secondPosition);
        }
        return null;
    }

    private CityEntity getThirdCategory(int firstPosition, int secondPosition, int thirdPosition) {
        if (options3Items != null && options3Items.size() > firstPosition && options3Items.get(firstPosition) != null
                && options3Items.get(firstPosition).size() > secondPosition && options3Items.get(firstPosition).get(secondPosition) != null
                && options3Items.get(firstPosition).get(secondPosition).size() > thirdPosition) {
            return options3Items.get(firstPosition).get(secondPosition).get(thirdPosition);
        }
        return null;
    }

    /**
     * Creates the picker only on the first call and gives it the lists; any later call only resets
     * the selection. The select listener given to the builder stores the picked positions in
     * option1 to option3 and forwards the matching entities.
     */
    private void initPicker() {
        if (pvOptions == null) {
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View view) {
                            option1 = options1;
                            option2 = options2;
                            option3 = options3;
                            if (onAreaSelectedListener != null) {
                                onAreaSelectedListener.onAreaSelect(getFirstCategory(options1), getSecondCategory(options1, options2)
                                        , getThirdCategory(options1, options2, options3), options1, options2, options3, view);
                            }
                        }
                    }).setTitleText("").setCyclic(false, false, false);
            pvOptions = new OptionsPickerView<>(builder);
            // A disabled level's field is set to null. From then on the getters return null for
            // that level, and the listener receives null there.
            options1Items = first ? options1Items : null;
            options2Items = second ? options2Items : null;
            options3Items = third ? options3Items : null;
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.setSelectOptions(defaultPos1, defaultPos2, defaultPos3);
        // Opens the picker now if showPicker was called while loading was still running.
        if (isInitTimeClicked) {
            pvOptions.show();
        }
        if (isInitListener && onAreaSelectedListener != null) {
            onAreaSelectedListener.onAreaSelect(getFirstCategory(defaultPos1), getSecondCategory(defaultPos1, defaultPos2)
                    , getThirdCategory(defaultPos1, defaultPos2, defaultPos3), defaultPos1, defaultPos2, defaultPos3, null);
        }
    }

    private void initProvince() {
        //地址选择器
        subscription = Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                InputStream is = null;
                try {
                    is = mContext.getResources().getAssets().open(fileName);
                    // One read call is made into a buffer sized from available(), and its bytes
                    // become the text. If an IOException occurs, this stage returns an empty
                    // string.
                    int length = is.available();
                    byte[] buffer = new byte[length];
                    is.read(buffer);
                    return new String(buffer, "utf-8");
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return "";
            }
        }).map(new Func1<String, List<CityEntity>>() {
            @Override
            public List<CityEntity> call(String s) {
                Gson gson = new Gson();//解析json串
                return gson.fromJson(s, new TypeToken<List<CityEntity>>() {
                }.getType());
            }
        }).map(new Func1<List<CityEntity>, String>() {
            @Override
            public String call(List<CityEntity> o) {
                for (int i = 0; i < o.size(); i++) {//遍历json数据中的第一类
                    CityEntity firstCategory = o.get(i);
                    // Top-level entries with no children are skipped, so positions in
                    // options1Items can differ from positions in the file. For example, if file
                    // entry 0 is empty, file entry 1 becomes position 0.
                    if (firstCategory.getChildren() == null || firstCategory.getChildren().size() < 1) {
                        continue;
                    }
                    options1Items.add(firstCategory);
                    ArrayList<CityEntity> options2ItemsX = new ArrayList<>();
                    List<List<CityEntity>> options3ItemsX = new ArrayList<>();
                    for (int c = 0; c < firstCategory.getChildren().size(); c++) {//遍历json数据中的第二类
                        CityEntity cityName = firstCategory.getChildren().get(c);
                        options2ItemsX.add(cityName);
                        ArrayList<CityEntity> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                        if (cityName.getChildren() != null) {
                            cityAreaList.addAll(cityName.getChildren());
                        }
                        // A second-level entry without children gets one placeholder with an empty
                        // name. This gives every third-level list at least one element, so the
                        // third column is never empty.
                        if (cityAreaList.size() < 1) {
                            cityAreaList.add(new CityEntity(""));
                        }
                        options3ItemsX.add(cityAreaList);//添加该城市所有地区数据
                    }
                    //添加省份城市数据数据
                    options2Items.add(options2ItemsX);
                    options3Items.add(options3ItemsX);
                }
                return "suc";
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    public void onNext(final String provinceName) {
                        // The current positions are copied as defaults only while no picker exists
                        // yet.
                        if (pvOptions == null) {
                            defaultPos1 = option1;
                            defaultPos2 = option2;
                            defaultPos3 = option3;
                        }
                        isInitOK = true;
                        initPicker();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure a toast is shown and isInitOK stays false, so later
                        // showPicker calls keep recording a pending show.
                        ToastUtils.toast(mContext, "初始化错误");
                    }
                });
    }

    private void resetLocation() {
        initProvince();
    }

    /**
     * 对话框消失
     */
    public void dismiss() {
        if (pvOptions != null) {
            pvOptions.dismiss();
        }
    }

    /**
     * Unsubscribing stops a load still in progress so that its callback cannot build a picker
     * afterwards. Because mContext becomes null, a later showPicker shows no toast.
     */
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
        pvOptions = null;
        mContext = null;
    }

    /**
     * 事件监听
     */
    public void setSelectListener(OnAreaSelectedListener onAreaSelectedListener) {
        this.onAreaSelectedListener = onAreaSelectedListener;
    }

    /**
     * If loading has not finished, this only sets isInitTimeClicked and shows a toast, and
     * initPicker opens the picker when the load completes.
     */
    public void showPicker() {
        if (pvOptions != null) {
            pvOptions.show();
        } else if (!isInitOK) {
            isInitTimeClicked = true;
            if (mContext != null) {
                ToastUtils.toast(mContext, "正在初始化...");
            }
        }
    }

    /**
     * Positions index the loaded lists, not the file. view is null when initPicker reports the
     * default selection rather than a user choice.
     */
    public interface OnAreaSelectedListener {
        /**
         * 类别选择事件
         *
         * @param first          一级类别
         * @param second         二级类别
         * @param third          三级类别
         * @param firstPosition  一级类别位置
         * @param secondPosition 二级类别位置
         * @param thirdPosition  三级类别位置
         * @param view           触发选择的视图
         */
        void onAreaSelect(CityEntity first, CityEntity second, CityEntity third, int firstPosition, int secondPosition,
                          int thirdPosition, View view);
    }
}
