// Stand-in for the app's server (see StubServer): radio and media paths of RequestUrlConfig (today's schedule,
// subscriptions, punch-in and ranks, program reviews and their collection, audio albums, videos, statistics, live
// rooms: enter/exit, anchor room edit, preview, start/end, goods explain state, replays).
package cn.vallevan.fscj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static cn.vallevan.fscj.server.Store.num;
import static cn.vallevan.fscj.server.Store.str;

class ProgramRoutes {

    private static final String P = "/changjia-mobile/program";
    private static final String L = "/changjia-mobile/liveRoom";
    private static final String R = "/changjia-mobile/liveRoomRecord";
    private static final String S = "/changjia-mobile/liveShopping";
    private static final String MM = "/changjia-mobile/multimedia";
    private static final int LIVE_END = 1;
    private static final int LIVE_PREPARE = 2;
    private static final int LIVE_NOW = 3;
    private final StubServer mServer;
    private final Store mStore;

    ProgramRoutes(StubServer server, Store store) {
        mServer = server;
        mStore = store;
    }

    void register() {
        StubServer s = mServer;
        // programs
        s.route(P + "/selectCurrentProgramList", c -> StubServer.array(today()));
        s.route(P + "/moreProgram", c -> StubServer.array(mStore.table("programs")));
        s.route(P + "/openMoreProgram", c -> {
            String programId = c.need("programId");
            for (JsonObject item : today()) {
                if (programId.equals(str(item, "programId"))) return item;
            }
            return mStore.need("programs", "programId", programId);
        });
        s.route(P + "/queryProgramList", c -> {
            String name = c.str("programName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : mStore.table("programs")) {
                if (name == null || str(p, "programName").contains(name)) out.add(p);
            }
            return StubServer.array(out);
        });
        s.route(P + "/programSynopsis", this::synopsis);
        s.route(P + "/updateProgramListenCount", c -> {
            JsonObject item = mStore.need("schedules", "schedulId", c.need("schedulId"));
            Store.add(item, "listenCount", 1);
            return num(item, "listenCount");
        });
        s.auth(P + "/programSubscibe", c -> subscribe(c, true));
        s.auth(P + "/cancelProgramSubscibe", c -> subscribe(c, false));
        s.auth(P + "/subscibeAllByUser", c -> strings(mStore.marks("subscriptions", c.me())));
        s.auth(P + "/clockIn", this::punch);
        s.route(P + "/clockInRankingList", c -> rank(c, "punches"));
        // tips are paid in the H5 page, which keeps no record here: the ranking shows the seeded ones
        s.route(P + "/rankingList", c -> rank(c, "tips"));
        s.route("/changjia-mobile/niceGood/showForUser", c -> mStore.find("niceGoods", "programId", c.need("programId")));
        // program reviews (audio replays)
        s.route(P + "/selectedReview", this::selectedReviews);
        s.route(P + "/historyReview", c -> StubServer.array(reviews(c.need("programId"))));
        s.route(P + "/selectedReviewDetail", c -> {
            String id = c.need("programResourceId");
            JsonObject review = mStore.need("reviews", "programResourceId", id);
            JsonObject o = review.deepCopy();
            o.addProperty("collectionFalg", c.userId != null && mStore.marks("collectReviews", c.userId).contains(id));
            o.addProperty("commentCount", countComments("review", id));
            return o;
        });
        s.route(P + "/updateReviewListenCount", c -> {
            JsonObject review = mStore.need("reviews", "programResourceId", c.need("programResourceId"));
            Store.add(review, "listenCount", 1);
            return num(review, "listenCount");
        });
        s.auth(P + "/programCollection", c -> {
            String id = c.need("programId");
            mStore.need("reviews", "programResourceId", id);
            if (c.num("type", 0) == 10) mStore.marks("collectReviews", c.me()).add(id);
            else mStore.marks("collectReviews", c.me()).remove(id);
            return null;
        });
        s.auth(P + "/getCollection", c -> StubServer.page(marked("reviews", "programResourceId", mStore.marks("collectReviews", c.me())), c));
        // audio albums, videos and their statistics
        s.route(MM + "/audioSetList", c -> StubServer.page(mStore.table("audioSets"), c));
        s.route(MM + "/audioList", this::audios);
        s.route(MM + "/videoList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : mStore.table("videos")) {
                JsonObject o = v.deepCopy();
                o.addProperty("commentCount", countComments("video", str(v, "videoId")));
                out.add(o);
            }
            return StubServer.page(out, c);
        });
        s.route(MM + "/behavior/count", c -> stats("media", c.need("multimediaId")));
        s.route(MM + "/behavior/save", c -> behave(c, "media", c.need("multimediaId"), c.num("operateType", 0)));
        // live rooms
        s.route(L + "/queryLiveRoomList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : mStore.table("liveRooms")) {
                int status = num(room, "status");
                if (status == LIVE_NOW || status == LIVE_PREPARE) out.add(room(room));
            }
            out.sort(Comparator.comparingInt(r -> num(r, "status") == LIVE_NOW ? 0 : 1));
            return StubServer.array(out);
        });
        s.route(L + "/queryLiveRoomByProgram", c -> {
            int status = c.num("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (String programId : c.need("programIdList").split(",")) {
                for (JsonObject room : mStore.where("liveRooms", "programId", programId.trim())) {
                    if (status == 0 || num(room, "status") == status) out.add(room(room));
                }
            }
            return StubServer.array(out);
        });
        s.route(L + "/info/", c -> room(mStore.need("liveRooms", "id", c.tail)));
        // a guest enters a room from the home strip (RecommendVideoLiveFragment) and leaves it too
        s.route(L + "/enterLive", this::enter);
        s.route(L + "/exitLive", c -> {
            JsonObject room = mStore.need("liveRooms", "id", c.need("roomId"));
            if (c.userId == null ? num(room, "onlineCount") > 0 : mStore.marks("inRoom", c.userId).remove(str(room, "id"))) {
                Store.add(room, "onlineCount", -1);
            }
            return null;
        });
        s.auth(L + "/getLiveRoom", this::anchorRoom);
        s.auth(L + "/updateLiveRoom", this::updateRoom);
        s.auth(L + "/livePreview", c -> {
            JsonObject room = ownRoom(c, c.need("roomId"));
            room.addProperty("previewTime", c.need("previewTime"));
            if (num(room, "status") != LIVE_NOW) room.addProperty("status", LIVE_PREPARE);
            return null;
        });
        s.auth(L + "/startLive", this::startLive);
        s.auth(L + "/endLive", c -> {
            JsonObject room = ownRoom(c, c.need("roomId"));
            if (num(room, "status") != LIVE_NOW) throw new StubServer.Fail(400, "直播未开始");
            room.addProperty("status", LIVE_END);
            room.addProperty("onlineCount", 0);
            JsonObject end = new JsonObject();
            end.addProperty("totalCount", String.valueOf(num(room, "totalCount")));
            mServer.liveSocket().push(str(room, "id"), 41, end);
            return null;
        });
        s.auth(L + "/liveNotice", c -> {
            JsonObject room = mStore.need("liveRooms", "id", c.need("roomId"));
            if (num(room, "status") != LIVE_PREPARE) throw new StubServer.Fail(400, "该直播间没有开播预告");
            mStore.marks("liveNotices", c.me()).add(str(room, "id"));
            return null;
        });
        s.auth(L + "/checkNotice", c -> mStore.marks("liveNotices", c.me()).contains(c.need("roomId")));
        // goods in a live room
        s.route(S + "/shopping/", c -> StubServer.array(mStore.where("liveGoods", "roomId", c.tail)));
        s.route(S + "/detail/", c -> mStore.need("liveGoods", "shoppingId", c.tail));
        s.auth(S + "/start_expalin", c -> explain(c, true));
        s.auth(S + "/stop_explain", c -> explain(c, false));
        // replays
        s.route(R + "/page", this::records);
        s.route(R + "/behavior/count", c -> stats("record", c.need("recordId")));
        s.auth(R + "/behavior/save", c -> behave(c, "record", c.need("recordId"), c.num("operateType", 0)));
        s.auth(R + "/getCollection", c -> StubServer.page(marked("records", "id", mStore.marks("collect:record", c.me())), c));
        s.auth(R + "/thumbAndCollection", c -> {
            JsonObject o = new JsonObject();
            o.add("collectionList", strings(mStore.marks("collect:record", c.me())));
            o.add("thumbList", strings(mStore.marks("thumb:record", c.me())));
            return o;
        });
    }

    /** The rows of a table whose id the user marked, in the table's order. */
    private List<JsonObject> marked(String table, String key, Set<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mStore.table(table)) {
            if (ids.contains(str(o, key))) out.add(o);
        }
        return out;
    }

    private static JsonArray strings(Set<String> set) {
        JsonArray a = new JsonArray();
        for (String s : set) a.add(s);
        return a;
    }

    // ---------------------------------------------------------------- programs

    /** Today's schedule as ProgramListResult: status 10 for ended, 20 for on air now, 30 for not started yet. */
    private List<JsonObject> today() {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : mStore.table("schedules")) {
            JsonObject program = mStore.find("programs", "programId", str(item, "programId"));
            if (program == null) continue;
            JsonObject o = program.deepCopy();
            for (Map.Entry<String, JsonElement> e : item.entrySet()) o.add(e.getKey(), e.getValue());
            String start = str(item, "startTime");
            String end = str(item, "endTime");
            o.addProperty("status", now.compareTo(end) >= 0 ? 10 : now.compareTo(start) >= 0 ? 20 : 30);
            o.addProperty("programTimeBucket", start + "-" + end);
            JsonArray rooms = new JsonArray();
            for (JsonObject room : mStore.where("liveRooms", "programId", str(item, "programId"))) {
                if (num(room, "status") == LIVE_NOW) rooms.add(room(room));
            }
            o.add("liveRoomVOs", rooms);
            out.add(o);
        }
        out.sort(Comparator.comparing(o -> str(o, "startTime")));
        return out;
    }

    private Object synopsis(StubServer.Call c) {
        JsonObject program = mStore.need("programs", "programId", c.need("programId"));
        JsonObject o = new JsonObject();
        o.addProperty("programId", str(program, "programId"));
        o.addProperty("title", str(program, "programName"));
        o.addProperty("logoUrl", str(program, "logoUrl"));
        o.addProperty("introduction", str(program, "introduction"));
        JsonArray comperes = new JsonArray();
        JsonObject host = mStore.user(str(program, "compereId"));
        if (host != null) {
            JsonObject h = new JsonObject();
            h.addProperty("id", str(host, "userId"));
            h.addProperty("avatar", str(host, "avatar"));
            h.addProperty("realName", str(program, "compereName"));
            h.addProperty("worksCount", reviews(str(program, "programId")).size());
            h.addProperty("fansCount", mStore.markedBy("subscriptions", str(program, "programId")).size());
            comperes.add(h);
        }
        o.add("compereInfos", comperes);
        return o;
    }

    private Object subscribe(StubServer.Call c, boolean on) {
        String programId = c.need("programId");
        mStore.need("programs", "programId", programId);
        if (on) mStore.marks("subscriptions", c.me()).add(programId);
        else mStore.marks("subscriptions", c.me()).remove(programId);
        return strings(mStore.marks("subscriptions", c.me()));
    }

    /** POST_CLOKE_IN: one punch per user, program and day; a second tap answers the same card. */
    private Object punch(StubServer.Call c) {
        JsonObject program = mStore.need("programs", "programId", c.need("programId"));
        String programId = str(program, "programId");
        String today = Store.today();
        JsonObject mine = null;
        int rownum = 0;
        for (JsonObject p : mStore.where("punches", "programId", programId)) {
            if (!today.equals(str(p, "date"))) continue;
            rownum++;
            if (c.me().equals(str(p, "userId"))) {
                mine = p;
                break;
            }
        }
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("userId", c.me());
            mine.addProperty("programId", programId);
            mine.addProperty("schedulId", c.str("schedulId"));
            mine.addProperty("roomId", c.str("roomId"));
            mine.addProperty("date", today);
            mine.addProperty("pushDate", Store.now());
            mStore.table("punches").add(mine);
            Store.add(mStore.user(c.me()), "integral", 5);
            rownum++;
            // punched in a live room: the room is told (WebSocketMessageType 21, "xx：打卡")
            JsonObject punched = new JsonObject();
            punched.addProperty("audienceName", mStore.nick(c.me()));
            punched.add("tagUrl", new JsonArray());
            mServer.liveSocket().push(c.str("roomId"), 21, punched);
        }
        int days = 0;
        for (JsonObject p : mStore.where("punches", "userId", c.me())) {
            if (programId.equals(str(p, "programId"))) days++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("avatar", mStore.avatar(c.me()));
        o.addProperty("nickname", mStore.nick(c.me()));
        o.addProperty("programName", str(program, "programName"));
        o.addProperty("pushDate", str(mine, "pushDate"));
        o.addProperty("daysCount", days);
        o.addProperty("integral", 5);
        o.addProperty("rownum", rownum);
        return o;
    }

    /**
     * GET_CLOCK_RAKEING_IN (punches, one each) and GET_REWARD_RAKEING_IN (tips, their count): the program's rows in
     * the day (10), week (20) or month (30) summed per user, most first. A seeded row may give its day as daysAgo.
     */
    private Object rank(StubServer.Call c, String table) {
        String programId = c.need("programId");
        long span = c.num("type", 10) == 30 ? 30 : c.num("type", 10) == 20 ? 7 : 1;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String since = day.format(new Date(System.currentTimeMillis() - (span - 1) * 86400000L));
        Map<String, JsonObject> byUser = new HashMap<>();
        for (JsonObject p : mStore.where(table, "programId", programId)) {
            String date = p.has("date") ? str(p, "date")
                    : day.format(new Date(System.currentTimeMillis() - num(p, "daysAgo") * 86400000L));
            if (date.compareTo(since) < 0) continue;
            JsonObject row = byUser.get(str(p, "userId"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", str(p, "userId"));
                row.addProperty("avatar", mStore.avatar(str(p, "userId")));
                row.addProperty("nickname", mStore.nick(str(p, "userId")));
                row.addProperty("count", 0);
                byUser.put(str(p, "userId"), row);
            }
            Store.add(row, "count", p.has("count") ? num(p, "count") : 1);
            row.addProperty("pushDate", p.has("pushDate") ? str(p, "pushDate") : date);
        }
        List<JsonObject> rows = new ArrayList<>(byUser.values());
        rows.sort(Comparator.<JsonObject>comparingInt(r -> -num(r, "count")).thenComparing(r -> str(r, "pushDate")));
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rownum", i + 1);
            list.add(rows.get(i));
            if (rows.get(i).get("userId").getAsString().equals(c.userId)) o.add("currentUserRanking", rows.get(i));
        }
        o.addProperty("num", rows.size());
        o.add("programPunchRankingList", list);
        return o;
    }

    // ---------------------------------------------------------------- reviews, audio, video

    private List<JsonObject> reviews(String programId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : StubServer.reversed(mStore.where("reviews", "programId", programId))) {
            JsonObject o = r.deepCopy();
            o.addProperty("commentNumber", countComments("review", str(r, "programResourceId")));
            out.add(o);
        }
        return out;
    }

    private Object selectedReviews(StubServer.Call c) {
        String title = c.str("title");
        String day = c.str("searchTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reviews(c.need("programId"))) {
            if (title != null && !str(r, "title").contains(title) && !str(r, "programName").equals(title)) continue;
            if (day != null && !str(r, "publishDate").startsWith(day)) continue;
            out.add(r);
        }
        return StubServer.page(out, c);
    }

    private Object audios(StubServer.Call c) {
        String setId = c.str("audioSetId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mStore.table("audios")) {
            if (setId != null && !setId.equals(str(a, "audioSetId"))) continue;
            JsonObject o = a.deepCopy();
            JsonObject set = mStore.find("audioSets", "audioSetId", str(a, "audioSetId"));
            if (set != null) {
                o.addProperty("audioSetName", str(set, "audioSetName"));
                o.addProperty("audioSetImg", str(set, "audioSetImg"));
            }
            out.add(o);
        }
        if (c.num("sort", 10) == 20) Collections.reverse(out);
        return StubServer.page(out, c);
    }

    private int countComments(String target, String id) {
        int n = 0;
        for (JsonObject x : mStore.table("comments")) {
            if (target.equals(str(x, "target")) && id.equals(str(x, "targetId"))) n++;
        }
        return n;
    }

    /** Play statistics of an audio (kind "media") or a replay (kind "record"). */
    private JsonObject stats(String kind, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("recordId", id);
        JsonObject counts = (JsonObject) mStore.values.computeIfAbsent("behavior", k -> new JsonObject());
        o.addProperty("viewCount", counts.has(kind + ":10:" + id) ? counts.get(kind + ":10:" + id).getAsInt() : 0);
        o.addProperty("thumbCount", mStore.markedBy("thumb:" + kind, id).size());
        o.addProperty("shareCount", counts.has(kind + ":30:" + id) ? counts.get(kind + ":30:" + id).getAsInt() : 0);
        o.addProperty("collectionCount", mStore.markedBy("collect:" + kind, id).size());
        o.addProperty("commentCount", countComments("record".equals(kind) ? "record" : "review", id));
        return o;
    }

    /** operateType 10 view, 20 like, 30 share, 40 collect, 50 comment, 60 cancel collect. */
    private Object behave(StubServer.Call c, String kind, String id, int operateType) {
        if ("record".equals(kind)) mStore.need("records", "id", id);
        JsonObject counts = (JsonObject) mStore.values.computeIfAbsent("behavior", k -> new JsonObject());
        String key = kind + ":" + operateType + ":" + id;
        counts.addProperty(key, counts.has(key) ? counts.get(key).getAsInt() + 1 : 1);
        if (c.userId != null) {
            if (operateType == 20) mStore.marks("thumb:" + kind, c.userId).add(id);
            if (operateType == 40) mStore.marks("collect:" + kind, c.userId).add(id);
            if (operateType == 60) mStore.marks("collect:" + kind, c.userId).remove(id);
        } else if (operateType == 20 || operateType == 40 || operateType == 60) {
            throw new StubServer.Fail(401, "请先登录");
        }
        return null;
    }

    private Object records(StubServer.Call c) {
        String programId = c.str("programId");
        String roomId = c.str("roomId");
        String title = c.str("liveTitle");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : StubServer.reversed(mStore.table("records"))) {
            if (programId != null && !programId.equals(str(r, "programId"))) continue;
            if (roomId != null && !roomId.equals(str(r, "roomId"))) continue;
            if (title != null && !str(r, "liveTitle").contains(title)) continue;
            JsonObject o = r.deepCopy();
            JsonObject st = stats("record", str(r, "id"));
            for (Map.Entry<String, JsonElement> e : st.entrySet()) {
                if (!"recordId".equals(e.getKey())) o.add(e.getKey(), e.getValue());
            }
            o.addProperty("recordLikeCount", num(st, "thumbCount"));
            o.addProperty("recordCollectionCount", num(st, "collectionCount"));
            out.add(o);
        }
        return StubServer.page(out, c);
    }

    // ---------------------------------------------------------------- live rooms

    /** A room as LiveRoomBean / LiveListResponse (status is LiveRoomState's number). */
    private JsonObject room(JsonObject stored) {
        JsonObject o = stored.deepCopy();
        o.addProperty("roomId", str(o, "id"));
        JsonObject anchor = mStore.user(str(o, "anchorId"));
        if (anchor != null) {
            o.addProperty("anchorName", str(anchor, "nickname"));
            o.addProperty("avatar", str(anchor, "avatar"));
        }
        JsonObject program = mStore.find("programs", "programId", str(o, "programId"));
        if (program != null) {
            o.addProperty("programName", str(program, "programName"));
            o.addProperty("hostName", str(program, "compereName"));
            for (JsonObject item : mStore.where("schedules", "programId", str(program, "programId"))) {
                o.addProperty("schedulId", str(item, "schedulId"));
            }
        }
        return o;
    }

    private Object enter(StubServer.Call c) {
        JsonObject room = mStore.need("liveRooms", "id", c.need("roomId"));
        if (num(room, "status") != LIVE_NOW) throw new StubServer.Fail(400, "主播暂未开播");
        if (c.userId == null || mStore.marks("inRoom", c.userId).add(str(room, "id"))) Store.add(room, "onlineCount", 1);
        Store.add(room, "totalCount", 1);
        JsonObject o = room(room);
        o.addProperty("playUrl", streamUrl("http", str(room, "streamId")) + ".flv");
        o.addProperty("liveTitle", str(room, "title"));
        o.addProperty("liveCover", str(room, "billUrl"));
        o.addProperty("isFullScreen", true);
        return o;
    }

    private Object anchorRoom(StubServer.Call c) {
        JsonObject me = mStore.user(c.me());
        if (!me.has("anchorFlag") || !me.get("anchorFlag").getAsBoolean()) throw new StubServer.Fail(400, "您还不是主播");
        int liveType = c.num("liveType", 1);
        for (JsonObject room : mStore.where("liveRooms", "anchorId", c.me())) {
            if (num(room, "liveType") == liveType) return room(room);
        }
        if (liveType == 2 && !(me.has("programAnchorFlag") && me.get("programAnchorFlag").getAsBoolean())) {
            throw new StubServer.Fail(400, "您没有节目直播权限");
        }
        JsonObject room = new JsonObject();
        room.addProperty("id", "r" + mStore.nextId());
        room.addProperty("anchorId", c.me());
        room.addProperty("liveType", liveType);
        room.addProperty("status", LIVE_END);
        room.addProperty("title", str(me, "nickname") + "的直播间");
        room.addProperty("introduction", "");
        room.addProperty("billUrl", str(me, "avatar"));
        room.addProperty("screenStatus", 1);
        room.addProperty("thumbCount", 0);
        room.addProperty("onlineCount", 0);
        mStore.table("liveRooms").add(room);
        return room(room);
    }

    /** The stream's address on this host; the live SDK stand-in never opens it (its licence check refuses). */
    private String streamUrl(String scheme, String streamId) {
        return mServer.getBaseUrl().replaceFirst("^http", scheme) + "/live/" + streamId;
    }

    private JsonObject ownRoom(StubServer.Call c, String roomId) {
        JsonObject room = mStore.need("liveRooms", "id", roomId);
        if (!c.me().equals(str(room, "anchorId"))) throw new StubServer.Fail(403, "不是您的直播间");
        return room;
    }

    private Object updateRoom(StubServer.Call c) {
        String roomId = c.str("roomId") != null ? c.str("roomId") : c.need("id");
        JsonObject room = ownRoom(c, roomId);
        for (String key : new String[]{"title", "introduction", "billUrl", "topicId", "topicName", "programId",
                "liveType", "screenStatus", "previewTime", "location"}) {
            JsonElement value = c.json(key);
            if (value != null && !value.equals(room.get(key)) && key.equals("introduction")) {
                // a changed notice is told to the room (WebSocketMessageType 32)
                JsonObject notice = new JsonObject();
                notice.addProperty("introduction", value.getAsString());
                notice.addProperty("updateTime", Store.now());
                mServer.liveSocket().push(roomId, 32, notice);
            }
            if (value != null) room.add(key, value);
        }
        return room(room);
    }

    private Object startLive(StubServer.Call c) {
        JsonObject room = ownRoom(c, c.need("roomId"));
        String streamId = "s" + mStore.nextId();
        room.addProperty("status", LIVE_NOW);
        room.addProperty("streamId", streamId);
        room.addProperty("liveType", c.num("liveType", num(room, "liveType")));
        room.addProperty("startTime", Store.now());
        JsonObject o = room(room);
        o.addProperty("liveTitle", str(room, "title"));
        o.addProperty("liveCover", str(room, "billUrl"));
        o.addProperty("liveRecordId", "lr" + mStore.nextId());
        o.addProperty("pushUrl", streamUrl("rtmp", streamId));
        o.addProperty("isFrontCamera", true);
        o.addProperty("isOpenMicrophone", true);
        return o;
    }

    private Object explain(StubServer.Call c, boolean start) {
        JsonObject room = ownRoom(c, c.need("roomId"));
        JsonObject goods = mStore.need("liveGoods", "shoppingId", c.need("shoppingId"));
        if (!str(room, "id").equals(str(goods, "roomId"))) throw new StubServer.Fail(400, "商品不在该直播间");
        if (start) {
            // one item at a time: starting one ends the one being explained (0 none, 2 explaining, 1 ended)
            for (JsonObject g : mStore.where("liveGoods", "roomId", str(room, "id"))) {
                if (num(g, "explainStatus") == 2) g.addProperty("explainStatus", 1);
            }
        } else if (num(goods, "explainStatus") != 2) {
            throw new StubServer.Fail(400, "该商品未在讲解中");
        }
        goods.addProperty("explainStatus", start ? 2 : 1);
        JsonObject explained = new JsonObject();
        explained.addProperty("shoppingId", str(goods, "shoppingId"));
        mServer.liveSocket().push(str(room, "id"), start ? 30 : 31, explained);
        return null;
    }
}
