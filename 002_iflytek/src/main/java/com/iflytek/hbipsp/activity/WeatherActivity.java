/*
 * Fetches weather for the city code kept in the application object, then fills this weather screen
 * from the JSON reply. onCreate builds a Handler with this activity as its callback and hands it
 * to VolleyUtil, then calls getData to send the request. The reply comes back on the main thread
 * as a Message whose obj is a SoapResult. handleMessage parses it with Gson into a WeatherBean and
 * passes that to initData, which stores a few values back into the application and fills today's
 * panel, tomorrow's panel and a six-column strip of day labels, dates, icons, wind and a
 * temperature chart.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.ChartView;
import com.iflytek.hbipsp.domain.bean.ForecastFutureBean;
import com.iflytek.hbipsp.domain.bean.ForecastHistoryBean;
import com.iflytek.hbipsp.domain.bean.ForecastToDayBean;
import com.iflytek.hbipsp.domain.bean.WeatherBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherActivity extends BaseActivity implements Handler.Callback {
	private final String TAG = WeatherActivity.class.getSimpleName();

	@ViewInject(id = R.id.title_textView)
	private TextView titleTextView;
	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "btnClick")
	private ImageButton back;
	@ViewInject(id = R.id.date_textView)
	private TextView dateTextView;
	@ViewInject(id = R.id.sunrise_text)
	private TextView sunriseText;
	@ViewInject(id = R.id.sunset_text)
	private TextView sunsetText;
	@ViewInject(id = R.id.today_temp_textView)
	private TextView todayTempTextView;
	@ViewInject(id = R.id.today_weatherType_imageView)
	private ImageView todayWeatherTypeImageView;
	@ViewInject(id = R.id.today_weatherType_textView)
	private TextView todayWeatherTypeTextView;
	@ViewInject(id = R.id.today_windPower_textView)
	private TextView todayWindPowerTextView;
	@ViewInject(id = R.id.today_topLowTemp_textView)
	private TextView todayTopLowTempTextView;
	@ViewInject(id = R.id.today_AQI_textView)
	private TextView todayAQITextView;
	@ViewInject(id = R.id.today_lowTemp)
	private TextView todayLowTempTextView;
	@ViewInject(id = R.id.tomorrow_temp)
	private TextView tomorrowTempTextView;
	@ViewInject(id = R.id.tomorrow_weatherType_imageView)
	private ImageView tomorrowWeatherTypeImageView;
	@ViewInject(id = R.id.tomorrow_weatherType_textView)
	private TextView tomorrowWeatherTypeTextView;
	@ViewInject(id = R.id.day_of_week_text1)
	private TextView dayOfWeekText1;
	@ViewInject(id = R.id.day_of_week_text2)
	private TextView dayOfWeekText2;
	@ViewInject(id = R.id.day_of_week_text3)
	private TextView dayOfWeekText3;
	@ViewInject(id = R.id.day_of_week_text4)
	private TextView dayOfWeekText4;
	@ViewInject(id = R.id.day_of_week_text5)
	private TextView dayOfWeekText5;
	@ViewInject(id = R.id.day_of_week_text6)
	private TextView dayOfWeekText6;
	@ViewInject(id = R.id.data_text1)
	private TextView dataText1;
	@ViewInject(id = R.id.data_text2)
	private TextView dataText2;
	@ViewInject(id = R.id.data_text3)
	private TextView dataText3;
	@ViewInject(id = R.id.data_text4)
	private TextView dataText4;
	@ViewInject(id = R.id.data_text5)
	private TextView dataText5;
	@ViewInject(id = R.id.data_text6)
	private TextView dataText6;
	@ViewInject(id = R.id.weatherType_imageView1)
	private ImageView weatherTypeImageView1;
	@ViewInject(id = R.id.weatherType_imageView2)
	private ImageView weatherTypeImageView2;
	@ViewInject(id = R.id.weatherType_imageView3)
	private ImageView weatherTypeImageView3;
	@ViewInject(id = R.id.weatherType_imageView4)
	private ImageView weatherTypeImageView4;
	@ViewInject(id = R.id.weatherType_imageView5)
	private ImageView weatherTypeImageView5;
	@ViewInject(id = R.id.weatherType_imageView6)
	private ImageView weatherTypeImageView6;
	@ViewInject(id = R.id.windDirection_text1)
	private TextView windDirectionText1;
	@ViewInject(id = R.id.windDirection_text2)
	private TextView windDirectionText2;
	@ViewInject(id = R.id.windDirection_text3)
	private TextView windDirectionText3;
	@ViewInject(id = R.id.windDirection_text4)
	private TextView windDirectionText4;
	@ViewInject(id = R.id.windDirection_text5)
	private TextView windDirectionText5;
	@ViewInject(id = R.id.windDirection_text6)
	private TextView windDirectionText6;
	@ViewInject(id = R.id.windPower_text1)
	private TextView windPowerText1;
	@ViewInject(id = R.id.windPower_text2)
	private TextView windPowerText2;
	@ViewInject(id = R.id.windPower_text3)
	private TextView windPowerText3;
	@ViewInject(id = R.id.windPower_text4)
	private TextView windPowerText4;
	@ViewInject(id = R.id.windPower_text5)
	private TextView windPowerText5;
	@ViewInject(id = R.id.windPower_text6)
	private TextView windPowerText6;
	@ViewInject(id = R.id.temp_chartView)
	private ChartView chartView;
	@ViewInject(id = R.id.today_weatherType_textView1)
	private TextView todayWeatherTypeTextView1;
	@ViewInject(id = R.id.today_weatherType_imageView1)
	private ImageView todayWeatherTypeImageView1;
	
	private ForecastToDayBean todayWeather;
	/**
	 * Kept as a field, not just passed along, because changeDateFormate reads today's week name
	 * from it while initData is still running.
	 */
	private WeatherBean weatherBean;
	private SmartCityApplication ap;
	private Handler handler;
	private VolleyUtil mVolleyUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		ap = (SmartCityApplication) getApplicationContext();
		// The Handler is created in onCreate on the main thread, so handleMessage runs on the UI
		// thread and may touch the views directly.
		handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, handler);
		getData();
	}

	private void getData() {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Only one parameter is sent: the city code read from the application store, which holds
		// null for this key if it was never set.
		dataMap.put("cityCode", ap.getString("cityCode"));
		Map<String, String> map = CommUtil.requestData(false,
				"b1826b77609f44de807d69fb29f51bc4", dataMap, getApplicationContext());
		// The 12338 passed here is the same value handleMessage switches on, so the two must be
		// changed together or the reply is ignored.
		mVolleyUtil.init("", map, 12338, 1, false,
				false, "");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The cast happens before the switch, so every message sent to this handler is expected to
		// carry a SoapResult in obj.
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 12338:
			// A failed result shows its error text as a toast and leaves the screen unchanged; a
			// successful one that parses to null is also ignored.
			if (result.isFlag()) {
				Gson gson = new Gson();
				weatherBean = gson.fromJson(result.getData(), WeatherBean.class);

				if (weatherBean != null) {
					initData(weatherBean);
				}
			} else {
				BaseToast.showToastNotRepeat(ap, result.getErrorName(), 2000);
			}
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}

	/**
	 * Copies today's AQI, current temperature, AQI level and type into the application store under
	 * pmValue, tempValue, weatherMsg and type keys so other screens can read them.
	 */
	private void saveWeatherInfo(WeatherBean weatherBean) {
		try {
			ap.setString("pmValue", weatherBean.getForecastToday().getAqi());
			ap.setString("tempValue", weatherBean.getForecastToday()
					.getCurTemp());
			ap.setString("weatherMsg", weatherBean.getForecastToday()
					.getAqiLevel());
			ap.setString("weatherType", weatherBean.getForecastToday()
					.getType());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills every view in one pass; the order matters only in that saveWeatherInfo runs first, so
	 * stored values are updated even if a later step throws.
	 */
	private void initData(WeatherBean weatherBean) {
		saveWeatherInfo(weatherBean);
		todayWeather = weatherBean.getForecastToday();
		dateTextView.setText(weatherBean.getForecastToday().getDate() + "  "
				+ weatherBean.getForecastToday().getWeek());
		// This temperature comes from the application store under the key "temp", not from the
		// reply just parsed.
		todayTempTextView.setText(ap.getString("temp"));
		setWeatherTypeImage(todayWeatherTypeImageView,
				todayWeather.getTypeTxt());
		setWeatherTypeImage(todayWeatherTypeImageView1,
				todayWeather.getTypeTxt());
		todayWeatherTypeTextView.setText(todayWeather.getType());
		todayWeatherTypeTextView1.setText(todayWeather.getType());
		todayWindPowerTextView.setText(todayWeather.getFengxiang() + " "
				+ todayWeather.getFengli());
		todayTopLowTempTextView.setText(todayWeather.getLowtemp() + "-"
				+ todayWeather.getHightemp());
		// The placeholder meaning no data is shown only when both AQI and its level are empty; if
		// just one is empty the other is shown next to an empty part.
		if (TextUtils.isEmpty(todayWeather.getAqi())
				&& TextUtils.isEmpty(todayWeather.getAqiLevel())) {
			todayAQITextView.setText("暂无数据");
		} else {
			todayAQITextView.setText(todayWeather.getAqi() + " "
					+ todayWeather.getAqiLevel());
		}
		todayLowTempTextView.setText("最低温度:" + todayWeather.getLowtemp());
		// Requires forecastFuture to have at least four entries and forecastHistory at least
		// seven, since indexes 0 to 3 and 6 are read below; shorter lists throw
		// IndexOutOfBoundsException.
		ForecastFutureBean tomorrowWeather = weatherBean.getForecastFuture()
				.get(0);
		tomorrowTempTextView.setText(tomorrowWeather.getLowtemp() + "-"
				+ tomorrowWeather.getHightemp());
		setWeatherTypeImage(tomorrowWeatherTypeImageView,
				tomorrowWeather.getTypeTxt());
		tomorrowWeatherTypeTextView.setText(tomorrowWeather.getType());
		// The six columns run in a fixed order: history entry 6, today, then future entries 0 to
		// 3. The same order is used for dates, chart points, icons and wind so that each column
		// lines up.
		dayOfWeekText1.setText(changeDateFormate(weatherBean
				.getForecastHistory().get(6).getWeek()));
		dayOfWeekText2
				.setText(changeDateFormate(weatherBean.getForecastToday()
						.getWeek()));
		dayOfWeekText3
				.setText(changeDateFormate(weatherBean.getForecastFuture()
						.get(0).getWeek()));
		dayOfWeekText4
				.setText(changeDateFormate(weatherBean.getForecastFuture()
						.get(1).getWeek()));
		dayOfWeekText5
				.setText(changeDateFormate(weatherBean.getForecastFuture()
						.get(2).getWeek()));
		dayOfWeekText6
				.setText(changeDateFormate(weatherBean.getForecastFuture()
						.get(3).getWeek()));
		// Drops the first five characters of each date, so a value shaped like yyyy-MM-dd becomes
		// MM-dd.
		dataText1.setText(weatherBean.getForecastHistory().get(6).getDate()
				.substring(5));
		dataText2.setText(weatherBean.getForecastToday().getDate()
				.substring(5));
		dataText3.setText(weatherBean.getForecastFuture().get(0).getDate()
				.substring(5));
		dataText4.setText(weatherBean.getForecastFuture().get(1).getDate()
				.substring(5));
		dataText5.setText(weatherBean.getForecastFuture().get(2).getDate()
				.substring(5));
		dataText6.setText(weatherBean.getForecastFuture().get(3).getDate()
				.substring(5));

		// Two parallel lists of six integers each, one per column, in the same order as the labels
		// above.
		List<Integer> highTempList = new ArrayList<Integer>();
		List<Integer> lowTempList = new ArrayList<Integer>();

		List<ForecastFutureBean> forecast = weatherBean.getForecastFuture();
		ForecastFutureBean firstDay = forecast.get(0);
		ForecastFutureBean secondDay = forecast.get(1);
		ForecastFutureBean thirdDay = forecast.get(2);
		ForecastFutureBean fourthDay = forecast.get(3);

		// Strips the degree sign and parses what is left; any other text in the value, such as a
		// space or a decimal point, makes parseInt throw NumberFormatException.
		highTempList
				.add(Integer.parseInt(weatherBean.getForecastHistory().get(6)
						.getHightemp().replace("℃", "")));
		highTempList.add(Integer.parseInt(weatherBean.getForecastToday()
				.getHightemp().replace("℃", "")));
		highTempList.add(Integer.parseInt(firstDay.getHightemp().replace("℃",
				"")));
		highTempList.add(Integer.parseInt(secondDay.getHightemp().replace("℃",
				"")));
		highTempList.add(Integer.parseInt(thirdDay.getHightemp().replace("℃",
				"")));
		highTempList.add(Integer.parseInt(fourthDay.getHightemp().replace("℃",
				"")));

		lowTempList.add(Integer.parseInt(weatherBean.getForecastHistory()
				.get(6).getLowtemp().replace("℃", "")));
		lowTempList.add(Integer.parseInt(weatherBean.getForecastToday()
				.getLowtemp().replace("℃", "")));
		lowTempList
				.add(Integer.parseInt(firstDay.getLowtemp().replace("℃", "")));
		lowTempList.add(Integer.parseInt(secondDay.getLowtemp()
				.replace("℃", "")));
		lowTempList
				.add(Integer.parseInt(thirdDay.getLowtemp().replace("℃", "")));
		lowTempList
				.add(Integer.parseInt(fourthDay.getLowtemp().replace("℃", "")));
		// Hands both lists to the chart together; index i of each list belongs to column i.
		chartView.setTemp(highTempList, lowTempList);

		setWeatherTypeImage(weatherTypeImageView1, weatherBean
				.getForecastHistory().get(6).getTypeTxt());
		setWeatherTypeImage(weatherTypeImageView2, weatherBean
				.getForecastToday().getTypeTxt());
		setWeatherTypeImage(weatherTypeImageView3, firstDay.getTypeTxt());
		setWeatherTypeImage(weatherTypeImageView4, secondDay.getTypeTxt());
		setWeatherTypeImage(weatherTypeImageView5, thirdDay.getTypeTxt());
		setWeatherTypeImage(weatherTypeImageView6, fourthDay.getTypeTxt());

		windDirectionText1.setText(weatherBean.getForecastHistory().get(6)
				.getFengxiang());
		windDirectionText2.setText(weatherBean.getForecastToday()
				.getFengxiang());
		windDirectionText3.setText(firstDay.getFengxiang());
		windDirectionText4.setText(secondDay.getFengxiang());
		windDirectionText5.setText(thirdDay.getFengxiang());
		windDirectionText6.setText(fourthDay.getFengxiang());

		windPowerText1.setText(weatherBean.getForecastHistory().get(6)
				.getFengli());
		windPowerText2.setText(weatherBean.getForecastToday().getFengli());
		windPowerText3.setText(firstDay.getFengli());
		windPowerText4.setText(secondDay.getFengli());
		windPowerText5.setText(thirdDay.getFengli());
		windPowerText6.setText(fourthDay.getFengli());

		// Sunrise and sunset also come from the application store rather than from this reply.
		sunriseText.setText(ap.getString("sunrise"));
		sunsetText.setText(ap.getString("sunset"));

	}

	/**
	 * Sets the icon as the view's background, not its image source. The codes are matched as exact
	 * strings with one decimal place, so "0.0" shows the sun icon but "0" or null-free text like
	 * "0.00" falls through to the no-data icon.
	 */
	public void setWeatherTypeImage(ImageView view, String weatherType) {
		// A switch on a String throws NullPointerException when weatherType is null.
		switch (weatherType) {
		case "0.0":
			view.setBackgroundResource(R.drawable.weather_sun);
			break;
		case "1.0":
			view.setBackgroundResource(R.drawable.weather_cloudy);
			break;
		case "2.0":
			view.setBackgroundResource(R.drawable.weather_yin);
			break;
		case "6.0":
			view.setBackgroundResource(R.drawable.weather_sleet);
			break;
		case "7.0":
			view.setBackgroundResource(R.drawable.weather_small_rain);
			break;
		case "8.0":
			view.setBackgroundResource(R.drawable.weather_middle_rain);
			break;
		case "9.0":
			view.setBackgroundResource(R.drawable.weather_big_rain);
			break;
		// Several codes share one drawable: 13 and 14 use the small snow icon, 16 and 17 the big
		// snow icon, 3 to 5 the thunder shower icon, and 9 to 12 the big rain icon.
		case "13.0":
			view.setBackgroundResource(R.drawable.weather_small_snow);
			break;
		case "14.0":
			view.setBackgroundResource(R.drawable.weather_small_snow);
			break;
		case "15.0":
			view.setBackgroundResource(R.drawable.weather_middle_snow);
			break;
		case "16.0":
			view.setBackgroundResource(R.drawable.weather_big_snow);
			break;
		case "17.0":
			view.setBackgroundResource(R.drawable.weather_big_snow);
			break;
		case "18.0":
			view.setBackgroundResource(R.drawable.weather_fog);
			break;
		case "20.0":
			view.setBackgroundResource(R.drawable.weather_sand_storm);
			break;
		case "3.0":
			view.setBackgroundResource(R.drawable.weather_thunder_shower);
			break;
		case "4.0":
			view.setBackgroundResource(R.drawable.weather_thunder_shower);
			break;
		case "5.0":
			view.setBackgroundResource(R.drawable.weather_thunder_shower);
			break;
		case "10.0":
			view.setBackgroundResource(R.drawable.weather_big_rain);
			break;
		case "11.0":
			view.setBackgroundResource(R.drawable.weather_big_rain);
			break;
		case "12.0":
			view.setBackgroundResource(R.drawable.weather_big_rain);
			break;
		default:
			view.setBackgroundResource(R.drawable.weather_no_data);
			break;
		}
	}

	/**
	 * Turns a full week name into its short form for the column labels. The check against today's
	 * week name comes first, so today's column reads as today even though its name would also
	 * match a weekday below.
	 */
	private String changeDateFormate(String date) {
		String newDate = "";
		// Depends on weatherBean already being set, so this is only valid after handleMessage has
		// parsed a reply.
		if (date.equals(weatherBean.getForecastToday().getWeek())) {
			newDate = "今天";
		} else if (date.equals("星期一")) {
			newDate = "周一";
		} else if (date.equals("星期二")) {
			newDate = "周二";
		} else if (date.equals("星期三")) {
			newDate = "周三";
		} else if (date.equals("星期四")) {
			newDate = "周四";
		} else if (date.equals("星期五")) {
			newDate = "周五";
		} else if (date.equals("星期六")) {
			newDate = "周六";
		} else if (date.equals("星期天")) {
			newDate = "周日";
		}
		// Any week name not listed, including a null-free but differently spelled one, returns an
		// empty string and leaves the label blank.
		return newDate;
	}

	/**
	 * Bound to the back button through the ViewInject annotation's listener and method names;
	 * renaming this method breaks that link.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Both lifecycle overrides only call through to the base class and add no behaviour.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
