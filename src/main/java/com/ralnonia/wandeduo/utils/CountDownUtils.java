/*
 * Builds Android CountDownTimer objects that write the remaining time into TextViews: SMS-code
 * buttons, single labels, recycled list rows guarded by a tag, and separate hour, minute and
 * second fields. Every factory returns a timer that is not yet started, so the caller must call
 * start() and, when the view goes away, cancel(). Ticks split the remaining seconds into days,
 * hours, minutes and seconds, then pad them with getTimeFormat or hand them to
 * FormatUtils.formatMiddleColor for the coloured variants. An optional CountDownCallBack gets
 * onStart when the timer is built, onTick after each view update and onFinish after the final
 * text.
 */
package com.ralnonia.wandeduo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralnonia.baselibrary.utils.FormatUtils;

/**
 * 倒计时工具类
 */

public final class CountDownUtils {

    /**
     * 获取短信验证码，进行倒计时
     */
    public static CountDownTimer countDownSmsCode(final TextView tvCode) {
        // The view is disabled as soon as the timer is built, not when it starts; only onFinish
        // enables it again.
        tvCode.setEnabled(false);
        // Counts down 60 seconds with one tick per second.
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 45700 ms left shows as 45.
                tvCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("再次获取");
            }
        };
    }

    /**
     * 获取短信验证码的倒计时，结束后显示hint
     */
    public static CountDownTimer countDownForSmsCode(final TextView tvCode, final String hint) {
        tvCode.setEnabled(false);
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Same truncation as above with a "(s)" suffix, e.g. 12300 ms left shows "12(s)".
                tvCode.setText(l / 1000 + "(s)");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                // The caller's hint replaces the countdown text once the view is enabled again.
                tvCode.setText(hint);
            }
        };
    }

    /**
     * 倒计时
     *
     * @param millisInFuture    倒计时总时长
     * @param countDownInterval 倒计时间隔
     */
    public static CountDownTimer countDownForSingle(final TextView tv,
                                                    final long millisInFuture,
                                                    long countDownInterval,
                                                    final String preHint,
                                                    final String backHint,
                                                    final String finishHint,
                                                    final CountDownCallBack callBack) {
        // onStart fires here while the timer is being built, so it runs before the caller calls
        // start().
        if (null != callBack) {
            callBack.onStart();
        }
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 90061000 ms gives 90061 s, day 1; 3661 s remain, hour 1; 61 s remain,
                // min 1, second 1.
                long l = millisUntilFinished / 1000;
                int day = (int) (l / 3600 / 24);
                l = l - day * 24 * 3600;
                int hour = (int) (l / 3600);
                l = l - hour * 3600;
                int min = (int) (l / 60);
                int second = (int) ((l - min * 60) % 60);
                // With no whole day left the day part is dropped, e.g. 3661 s shows preHint +
                // "01:01:01" + backHint; otherwise "1天01:01:01".
                if (day == 0) {
                    tv.setText(preHint + getTimeFormat(hour, min, second) + backHint);
                } else {
                    tv.setText(preHint + day + "天" + getTimeFormat(hour, min, second) + backHint);
                }
                // The callback gets the raw milliseconds after the text has been written.
                if (null != callBack) {
                    callBack.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // finishHint replaces the whole text, including preHint and backHint.
                tv.setText(finishHint);
                if (null != callBack) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * 倒计时(中间颜色不一样)
     *
     * @param millisInFuture    倒计时总时长
     * @param countDownInterval 倒计时间隔
     */
    public static CountDownTimer countDownForSingle(final TextView tv,
                                                    final long millisInFuture,
                                                    long countDownInterval,
                                                    final String preHint,
                                                    final int middleColor,
                                                    final String backHint,
                                                    final String finishHint,
                                                    final CountDownCallBack callBack) {
        // As in the plain overload, onStart runs at build time, not at start().
        if (null != callBack) {
            callBack.onStart();
        }
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                int day = (int) (l / 3600 / 24);
                l = l - day * 24 * 3600;
                int hour = (int) (l / 3600);
                l = l - hour * 3600;
                int min = (int) (l / 60);
                int second = (int) ((l - min * 60) % 60);
                if (day == 0) {
                    // The padded time is passed as the middle part, so only it takes middleColor
                    // while preHint and backHint keep the view's own styling.
                    FormatUtils.formatMiddleColor(tv, preHint, getTimeFormat(hour, min, second), backHint,
                            middleColor);
                } else {
                    FormatUtils.formatMiddleColor(tv, preHint, day + "天" + getTimeFormat(hour, min, second),
                            backHint, middleColor);
                }
                if (null != callBack) {
                    callBack.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                tv.setText(finishHint);
                if (null != callBack) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * 列表中的倒计时
     *
     * @param millisInFuture    倒计时总时长
     * @param countDownInterval 倒计时间隔
     * @param flag              判别标识，防止错位使用
     */
    public static CountDownTimer countDownForList(final TextView tv,
                                                  final long millisInFuture,
                                                  long countDownInterval,
                                                  final String flag,
                                                  final String preHint,
                                                  final String backHint,
                                                  final String finishHint,
                                                  final CountDownCallBack callBack) {
        // In a recycled list row the TextView may be rebound to another item while this timer is
        // still running, so every write checks the tag.
        if (null != callBack) {
            callBack.onStart();
        }
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                int day = (int) (l / 3600 / 24);
                l = l - day * 24 * 3600;
                int hour = (int) (l / 3600);
                l = l - hour * 3600;
                int min = (int) (l / 60);
                int second = (int) ((l - min * 60) % 60);
                // The tag must be a String equal to flag for the text to be written; the callback
                // below still runs on every tick whether or not the row matches.
                if (((String) tv.getTag()).equals(flag)) {
                    String format;
                    if (day == 0) {
                        format = preHint + getTimeFormat(hour, min, second) + backHint;
                    } else {
                        format = preHint + day + "天" + getTimeFormat(hour, min, second) + backHint;
                    }
                    tv.setText(format);
                }
                if (null != callBack) {
                    callBack.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // The finish text is also guarded by the tag, while onFinish is delivered in
                // either case.
                if (((String) tv.getTag()).equals(flag)) {
                    tv.setText(finishHint);
                }
                if (null != callBack) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * 列表中的倒计时(中间颜色不一样)
     *
     * @param millisInFuture    倒计时总时长
     * @param countDownInterval 倒计时间隔
     * @param flag              判别标识，防止错位使用
     */
    public static CountDownTimer countDownForList(final TextView tv,
                                                  final long millisInFuture,
                                                  long countDownInterval,
                                                  final String flag,
                                                  final String preHint,
                                                  final int middleColor,
                                                  final String backHint,
                                                  final String finishHint,
                                                  final CountDownCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                int day = (int) (l / 3600 / 24);
                l = l - day * 24 * 3600;
                int hour = (int) (l / 3600);
                l = l - hour * 3600;
                int min = (int) (l / 60);
                int second = (int) ((l - min * 60) % 60);
                // The coloured text is written only while the row's tag still equals flag.
                if (((String) tv.getTag()).equals(flag)) {
                    if (day == 0) {
                        FormatUtils.formatMiddleColor(tv, preHint, getTimeFormat(hour, min, second), backHint,
                                middleColor);
                    } else {
                        FormatUtils.formatMiddleColor(tv, preHint, day + "天" + getTimeFormat(hour, min, second),
                                backHint, middleColor);
                    }
                }
                if (null != callBack) {
                    callBack.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // As above, a rebound row keeps its text and only the callback runs.
                if (((String) tv.getTag()).equals(flag)) {
                    tv.setText(finishHint);
                }
                if (null != callBack) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * 三个TextView的倒计时（时：分：秒）
     */
    public static CountDownTimer countDownForThree(final TextView tvHour, final TextView tvMinute,
                                                   final TextView tvSecond, final long millisInFuture,
                                                   long countDownInterval, final String flag,
                                                   final CountDownCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Days are folded into the hour count, e.g. 90061 s gives day 1, so hour starts at
                // 24 and becomes 25, shown as "25", "01", "01".
                long l = millisUntilFinished / 1000;
                int day = (int) (l / 3600 / 24);
                int hour = day * 24;
                l = l - day * 24 * 3600;
                hour += l / 3600;
                // Subtracts the whole hours taken from the remainder, leaving the seconds below
                // one hour.
                l = l - (l / 3600) * 3600;
                int min = (int) (l / 60);
                int second = (int) ((l - min * 60) % 60);
                // Only tvHour's tag is compared; the minute and second views are written under
                // that same check.
                if (((String) tvHour.getTag()).equals(flag)) {
                    // Hours below 10 get one leading zero, e.g. 7 becomes "07"; larger counts such
                    // as 100 are printed in full.
                    if (hour < 10) {
                        tvHour.setText("0" + hour);
                    } else if (hour >= 10) {
                        tvHour.setText(hour + "");
                    } else if (hour <= 0) {
                        tvHour.setText("00");
                    }
                    // A minute of 0 shows "00", 1 to 9 get a leading zero, and 10 or more are
                    // printed as is.
                    if (min >= 10) {
                        tvMinute.setText("" + min);
                    } else if (min <= 0) {
                        tvMinute.setText("00");
                    } else {
                        tvMinute.setText("0" + min);
                    }
                    // Seconds follow the same padding as minutes, e.g. 5 becomes "05".
                    if (second >= 10) {
                        tvSecond.setText(second + "");
                    } else if (second <= 0) {
                        tvSecond.setText("00");
                    } else {
                        tvSecond.setText("0" + second);
                    }
                }
                if (null != callBack) {
                    callBack.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // All three fields are reset to 00 on finish, while the row still shows this item.
                if (((String) tvHour.getTag()).equals(flag)) {
                    tvHour.setText("00");
                    tvMinute.setText("00");
                    tvSecond.setText("00");
                }
                if (null != callBack) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * Hooks that every factory here calls: onStart while building the timer, onTick after each
     * tick's view update with the milliseconds left, and onFinish after the final text.
     */
    public interface CountDownCallBack {
        /**
         * 开始倒计时
         */
        void onStart();

        /**
         * 计时过程显示
         *
         * @param millisUntilFinished 离倒计时结束还有多长时间
         */
        void onTick(long millisUntilFinished);

        /**
         * 计时完毕时触发
         */
        void onFinish();
    }

    /**
     * Pads each field below 10 with one zero and joins them with colons, e.g. (5, 3, 9) gives
     * "05:03:09" and (12, 0, 45) gives "12:00:45"; values of 100 or more are not cut.
     */
    public static String getTimeFormat(int hour, int min, int second) {
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour);
        } else {
            sb.append("").append(hour);
        }
        sb.append(":");
        if (min < 10) {
            sb.append("0").append(min);
        } else {
            sb.append("").append(min);
        }
        sb.append(":");
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append("").append(second);
        }
        return sb.toString();
    }
}
