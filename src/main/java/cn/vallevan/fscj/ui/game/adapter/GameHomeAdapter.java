/*
 * Binds a list of GameHome items to rows showing the name, a status badge, an optional program
 * title and a start/end time range. The time strings are split on a space into a date part and a
 * time part. mulDay decides whether a range spans two dates, and that choice sets both the time
 * format and the layout orientation. Each row's button acts on the status code: 20 opens the game
 * for its type once the user is logged in, and 30 opens the ranking screen. The countdown helpers,
 * TimeCount and timeCountMap format remaining time and send a list-refresh event, with each timer
 * keyed by its row position.
 */
package cn.vallevan.fscj.ui.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.game.activity.CountMoneyActivity;
import cn.vallevan.fscj.ui.game.activity.GameRankActivity;
import cn.vallevan.fscj.ui.game.activity.MoneyRainActivity;
import cn.vallevan.fscj.ui.game.bean.GameHome;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.OnItemClickLisenter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GameHomeAdapter extends RecyclerView.Adapter<GameHomeAdapter.MyHolder> {
    private Context mContext;
    private List<GameHome> mList;

    /**
     * Keyed by adapter position. TimeCount.onFinish looks up its own position here to cancel
     * itself.
     */
    private HashMap<Integer, TimeCount> timeCountMap = new HashMap<>();

    public GameHomeAdapter(Context context, List<GameHome> list) {
        this.mContext = context;
        // The list is kept by reference, not copied, and getItemCount treats a null list as empty.
        this.mList = list;
    }

    private OnItemClickLisenter mOnItemClickLisenter;

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.mOnItemClickLisenter = onItemClickLisenter;
    }

    @Override
    public GameHomeAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gamehome, parent, false);

        return new GameHomeAdapter.MyHolder(convertView);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        // Captured so the click listener below acts on the item bound at this position.
        GameHome gameHome = mList.get(position);

        myHolder.bind(mList.get(position), position);

        // The listener is replaced on each bind, so the button always acts on the item currently
        // shown.
        myHolder.tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only status 20 (running) and 30 (ended) act on a tap. Status 10 and any other
                // status do nothing.
                if (gameHome.getStatus() == 20) {     // 进行中
                    if (!Configure.isLogin()) {
                        // If the user is not logged in, requestReadPhone is called and no screen
                        // opens.
                        JiGuangUtil.requestReadPhone(mContext);
                        return;
                    } else {
                        // Type 10 opens MoneyRainActivity and type 20 opens CountMoneyActivity.
                        // Any other type does nothing.
                        if (gameHome.getType() == 10) {
                            Intent intent = new Intent(mContext, MoneyRainActivity.class);
                            intent.putExtra("id", gameHome.getId());
                            mContext.startActivity(intent);
                        } else if (gameHome.getType() == 20) {
                            // 数钱游戏
                            Intent intent = new Intent(mContext, CountMoneyActivity.class);
                            intent.putExtra("id", gameHome.getId());
                            mContext.startActivity(intent);
                        }
                    }

                } else if (gameHome.getStatus() == 30) {
                    //游戏结束 查看排行榜
                    Intent intent = new Intent(mContext, GameRankActivity.class);
                    intent.putExtra("id",gameHome.getId());
                    intent.putExtra("type",gameHome.getType());
                    intent.putExtra("trophyType", gameHome.getTrophyType());
                    // Each time extra is added only when the source string is non-empty, and it
                    // holds just HH:mm as cut by getSubDate.
                    if (!TextUtils.isEmpty(gameHome.getStartTime())) {
                        intent.putExtra("startTime", getSubDate(gameHome.getStartTime()));
                    }
                    if (!TextUtils.isEmpty(gameHome.getEndTime())) {
                        intent.putExtra("endTime", getSubDate(gameHome.getEndTime()));
                    }
                    intent.putExtra("gameName", gameHome.getName());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Takes the part after the first space and keeps its first two colon-separated fields. For
     * example, "<date> 14:30:05" gives "14:30". It returns "" when there is no space or the time
     * part has no colon.
     */
    private String getSubDate(String mulDate) {

        if (TextUtils.isEmpty(mulDate)) {
            return "";
        }
        String[] split = mulDate.split(" ");
        if (split.length > 1) {
            split = split[1].split(":");
            if (split.length > 1) {
                return split[0] + ":" + split[1];
            }
        }

        return "";
    }

    /**
     * Compares the text before the first space of each string and returns true when they differ.
     * Splitting a non-empty string always gives at least one element, so an input with no space is
     * compared whole. Either input being empty gives false.
     */
    private boolean mulDay(String startDay, String endDay) {
        if (TextUtils.isEmpty(startDay)) {
            return false;
        }
        if (TextUtils.isEmpty(endDay)) {
            return false;
        }
        String[] split1 = startDay.split(" ");
        String[] split2 = endDay.split(" ");
        if (split1.length > 0 && split2.length > 0) {
            String d1 = split1[0];
            String d2 = split2[0];

            if (!TextUtils.isEmpty(d1) && !TextUtils.isEmpty(d1)) {
                if (!d1.equals(d2)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Drops the year and the seconds. An input in the form "yyyy-MM-dd HH:mm:ss" becomes "MM-dd
     * HH:mm". It returns "" unless the date part has at least three dash-separated fields and the
     * time part has at least two colon-separated fields.
     */
    private String getMulDate(String mulDate) {
        if (TextUtils.isEmpty(mulDate)) {
            return "";
        }
        String[] times = mulDate.split(" ");
        if (times.length > 1) {
            String yyyyMMdd = times[0];
            String hhmmss = times[1];
            String[] split_yyyyMMdd = yyyyMMdd.split("-");
            String[] split_hhmmss = hhmmss.split(":");
            if (split_yyyyMMdd.length > 2 && split_hhmmss.length > 1) {
                String s_yyyyMMdd = split_yyyyMMdd[1] + "-" + split_yyyyMMdd[2];
                String s_hhmmss = split_hhmmss[0] + ":" + split_hhmmss[1];
                return s_yyyyMMdd + " " + s_hhmmss;
            }
        }

        return "";
    }

    // 获取两时间点之间的差值
    private long getCountDownMillis(String endTime, long systemTime){

        String format = "yyyy-MM-dd HH:m:s";

        if (!TextUtils.isEmpty(endTime)) {

            Date date = DateUtil.string2Date(endTime, format);

            long countDownTime = date.getTime() - systemTime + 60 * 1000;  // 1分钟 60 * 1000

            return (countDownTime > 0) ? countDownTime : 0;
        }
        return 0;
    }

    /**
     * Whole seconds are split into hours, minutes and seconds, and the hours part is left out when
     * it is zero. For example, 3,725,000 ms is 3725 s, giving 1 hour with 125 s left, then 2
     * minutes and 5 s, so "1:02:05". 65,000 ms gives "01:05", and 0 gives "00:00".
     */
    private String getCountDownStr(long millisUntilFinished) {

        long time = millisUntilFinished / 1000;

        int hours = (int) (time / 60 / 60);

        time = time - hours * 3600;
        int minutes = 0;

        // At zero, minutes stays 0. The clamps below then keep minutes and seconds within 0 to 59.
        if (time > 0) {
            minutes = (int) (time / 60);
        }

        if (minutes > 59) {
            minutes = 59;
        } else if (minutes < 0) {
            minutes = 0;
        }

        int seconds = (int) (time - minutes * 60);
        if (seconds > 59) {
            seconds = 59;
        } else if (seconds < 0) {
            seconds = 0;
        }

        StringBuilder stringBuilder = new StringBuilder();

        if (hours > 0) {
            stringBuilder.append(hours + ":");
        }

        if (minutes > 9) {
            stringBuilder.append(minutes + ":");
        } else if (minutes > 0) {
            stringBuilder.append("0" + minutes + ":");
        } else {
            stringBuilder.append("00" + ":");
        }

        if (seconds > 9) {
            stringBuilder.append(seconds);
        } else if (seconds > 0) {
            stringBuilder.append("0" + seconds);
        } else {
            stringBuilder.append("00");
        }

        return stringBuilder.toString();
    }

    public void cancelAllTimer() {
    }

    //    创建ViewHolder
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvEnter;   // 参与/排行榜按钮

        TextView gameName;    // 游戏名称
        ImageView gameStatus;  // 游戏状态

        TextView programName;   // 节目名称
        TextView timeStart;
        TextView timeTo;
        TextView timeEnd;

        View headLayout;
        View programBg;
        LinearLayout timeLayout;


        /**
         * Looks up every child view once, so bind only sets values on them.
         */
        public MyHolder(View itemView) {
            super(itemView);
            headLayout = itemView.findViewById(R.id.headLayout);
            gameStatus = itemView.findViewById(R.id.gameStatus);
            programName = itemView.findViewById(R.id.programName);
            timeLayout = itemView.findViewById(R.id.timeLayout);
            timeStart = itemView.findViewById(R.id.timeStart);
            timeTo = itemView.findViewById(R.id.timeTo);
            timeEnd = itemView.findViewById(R.id.timeEnd);
            tvEnter = itemView.findViewById(R.id.tvEnter);
            gameName = itemView.findViewById(R.id.gameName);
            programBg = itemView.findViewById(R.id.programBg);
        }

        /**
         * The header block is shown only on the first row. Because getItemViewType makes each
         * position its own view type, a holder is only rebound to the same position.
         */
        public void bind(GameHome gameHome, int position){

            if (position == 0) {
                headLayout.setVisibility(View.VISIBLE);
            } else {
                headLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(gameHome.getName())) {
                gameName.setText(gameHome.getName());
            }

            if (gameHome.getStatus() == 10) {
                gameStatus.setImageResource(R.mipmap.hdzq_zt_wks);
                tvEnter.setBackgroundResource(R.drawable.bg_gamehome_unable);
                tvEnter.setText("未开始");
            } else if (gameHome.getStatus() == 20) {
                gameStatus.setImageResource(R.mipmap.hdzq_zt_jx);
                tvEnter.setBackgroundResource(R.drawable.bg_gamehome_able);
                tvEnter.setText("立即参与");
            } else if (gameHome.getStatus() == 30) {
                gameStatus.setImageResource(R.mipmap.hdzq_zt_yjs);
                tvEnter.setText("排行榜");
                tvEnter.setBackgroundResource(R.drawable.bg_gamehome_able);
            } else {
                // An unknown status only clears the badge. tvEnter keeps whatever text and
                // background it already had.
                gameStatus.setImageDrawable(null);
            }


            if (!TextUtils.isEmpty(gameHome.getTitle())) {
                programName.setText(gameHome.getTitle());
                // Scope 10 hides the title and its background, and scope 20 shows them. Other
                // scopes leave their visibility as it was.
                if (gameHome.getScope() == 10) {
                    programName.setVisibility(View.GONE);
                    programBg.setVisibility(View.GONE);
                } else if (gameHome.getScope() == 20) {
                    programName.setVisibility(View.VISIBLE);
                    programBg.setVisibility(View.VISIBLE);
                }

                // A range that spans two dates stacks the times vertically to fit the longer
                // month-day format used below.
                if (mulDay(gameHome.getStartTime(), gameHome.getEndTime())) {
                    timeLayout.setOrientation(LinearLayout.VERTICAL);
                } else {
                    timeLayout.setOrientation(LinearLayout.HORIZONTAL);
                }

                ViewGroup.LayoutParams layoutParams = programBg.getLayoutParams();
                // Sizes the background to the measured pixel width of the title text, so it ends
                // where the text ends.
                layoutParams.width = (int) programName.getPaint().measureText(programName.getText().toString());
                programBg.setLayoutParams(layoutParams);

            } else {
                programName.setVisibility(View.GONE);
                // Without a title the times are always stacked vertically, even for a same-day
                // range.
                timeLayout.setOrientation(LinearLayout.VERTICAL);
                programBg.setVisibility(View.GONE);
            }


            // A multi-day range shows "MM-dd HH:mm" joined by "至". A same-day range shows only
            // "HH:mm" joined by "-".
            if (mulDay(gameHome.getStartTime(), gameHome.getEndTime())) {

                if (!TextUtils.isEmpty(gameHome.getStartTime())) {
                    timeStart.setText(getMulDate(gameHome.getStartTime()));
                }
                if (!TextUtils.isEmpty(gameHome.getEndTime())) {
                    timeEnd.setText(getMulDate(gameHome.getEndTime()));
                }
                timeTo.setText("至");

            } else {

                if (!TextUtils.isEmpty(gameHome.getStartTime())) {
                    timeStart.setText(getSubDate(gameHome.getStartTime()));
                }
                if (!TextUtils.isEmpty(gameHome.getEndTime())) {
                    timeEnd.setText(getSubDate(gameHome.getEndTime()));
                }
                timeTo.setText("-");
            }
        }


    }

    /**
     * 倒计时，结束时通知刷新游戏列表
     */
    private class TimeCount extends CountDownTimer {
        private TextView timeView;
        /**
         * Starts at 1000 but is always overwritten by the constructor argument. onTick reads it to
         * choose the displayed text.
         */
        private long interval = 1000;
        private int position;

        /**
         * @param millisInFuture    倒计时时长
         * @param timeView          倒计时view
         * @param position          列表中的位置
         * @param interval          倒计时间隔
         */
        TimeCount(long millisInFuture, TextView timeView, int position, long interval) {
            super(millisInFuture, interval);
            this.interval = interval;
            this.timeView = timeView;
            this.position = position;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timeView != null) {

                String s = getCountDownStr(millisUntilFinished);

                // When the tick interval is longer than 2000 ms, the computed time is replaced by
                // "00:00".
                if (interval > 2000) {
                    s = "00:00";
                }

                timeView.setText("开始倒计时\n" + s);
            }

        }

        @Override
        public void onFinish() {
            // Sends the list-refresh event first, then cancels the timer stored under this
            // position if one is there.
            Event.sendEvent(EventId.REFRESHGAMELIST);
            if (timeCountMap.get(position) != null) {
                timeCountMap.get(position).cancel();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type stops RecyclerView from reusing a row's holder at
        // another position.
        return position;
    }


}
