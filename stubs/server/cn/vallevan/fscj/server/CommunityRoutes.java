// Stand-in for the app's server (see StubServer): community paths of RequestUrlConfig (posts, votes, comments and
// replies of every kind, topics, road reports and road questions, news, search, a user's home page).
package cn.vallevan.fscj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static cn.vallevan.fscj.server.Store.num;
import static cn.vallevan.fscj.server.Store.str;

class CommunityRoutes {

    private static final String F = "/changjia-mobile/forum";
    private static final String T = "/changjia-mobile/topic";
    private static final String A = "/changjia-mobile/article";
    private static final String V = "/changjia-mobile/vote";
    private static final String P = "/changjia-mobile/program";
    private static final int[] ASK_ROAD_POINTS = {0, 5, 10, 30};
    private final StubServer mServer;
    private final Store mStore;

    CommunityRoutes(StubServer server, Store store) {
        mServer = server;
        mStore = store;
    }

    void register() {
        StubServer s = mServer;
        // post lists
        s.route(F + "/findHotForum", c -> postPage(c, hot(visiblePosts())));
        s.route(F + "/findNearbyForum", this::nearby);
        s.route(F + "/findTopicCategoryForum", c -> postPage(c, byTopicCategory(c.str("topicCategoryID"))));
        s.route(F + "/findActivityCategoryForum", c -> postPage(c, byTopicCategory(c.str("topicCategoryID"))));
        s.route(F + "/findTopicHotForum", c -> postPage(c, hot(byTopic(c.need("topicId")))));
        s.route(F + "/findTopicNewForum", c -> postPage(c, byTopic(c.need("topicId"))));
        s.route(F + "/findUserForum", c -> postPage(c, byUser(c.need("userId"))));
        s.route(F + "/findOrdersForum", c -> postPage(c, byUser(c.need("userId"))));
        s.route(F + "/findInteractionForum", this::programPosts);
        s.route(F + "/forumDetail", c -> post(mStore.need("posts", "forumId", c.need("forumId")), c.userId));
        // post writes
        s.auth(F + "/releaseFreshNewsForum", this::sendPost);
        s.auth(F + "/removeForum", this::removePost);
        // a guest may like a post or a vote in a list (PostsFragment lets cl_click_good through): counted, kept by no one
        s.route(F + "/forumThumbUp", c -> {
            JsonObject post = mStore.need("posts", "forumId", c.need("forumId"));
            if (c.userId == null || mStore.marks("likePosts", c.userId).add(str(post, "forumId"))) Store.add(post, "goodClickCount", 1);
            return null;
        });
        s.route(F + "/repeatNumStatistics", c -> {
            JsonObject post = mStore.need("posts", "forumId", c.need("forumId"));
            Store.add(post, "trunCount", 1);
            return num(post, "trunCount");
        });
        s.auth(F + "/markTop", c -> stick(c, "status", 20));
        s.auth(F + "/cancelTop", c -> stick(c, "status", 10));
        s.auth(F + "/markHot", c -> stick(c, "hotFlag", 1));
        s.auth(F + "/cancelHot", c -> stick(c, "hotFlag", 0));
        // comments of posts, roads, votes, program reviews, videos and news
        s.route(F + "/findComment", c -> comments(c, "forum", c.need("forumId")));
        s.route(F + "/findTrafficComment", c -> comments(c, "forum", c.need("forumId")));
        s.route(V + "/findVoteComment", c -> comments(c, "vote", c.need("voteId")));
        s.route(P + "/selectProgramComment", c -> comments(c, "review", c.need("programId")));
        s.route("/changjia-mobile/multimedia/findVideoComment", c -> comments(c, "video", c.need("videoId")));
        s.route(A + "/findArticleComment", c -> comments(c, "article", c.need("articleId")));
        s.auth(F + "/findUserComment", this::myComments);
        s.auth(F + "/addComment", c -> addComment(c, "forum", c.need("forumId"), c.str("refCommentId")));
        s.auth(V + "/voteComment", c -> addComment(c, "vote", c.need("voteId"), c.str("refCommentId")));
        s.auth(P + "/saveProgramComment", c -> addComment(c, "review", c.need("programId"), c.str("refCommentId")));
        s.auth("/changjia-mobile/multimedia/videoComment", c -> addComment(c, "video", c.need("videoId"), c.str("refCommentId")));
        s.auth(A + "/addArticleComment", c -> addComment(c, "article", c.need("articleId"), c.str("firstLevelCommentId")));
        s.auth(F + "/commentThumbUp", c -> likeComment(c, c.need("toldId")));
        s.auth(V + "/voteCommentThumbUp", c -> likeComment(c, c.need("toldId")));
        s.auth(P + "/commentThumbUp", c -> likeComment(c, c.need("toldId")));
        s.auth(A + "/goodClickArticleComment", c -> likeComment(c, c.str("secondLevelCommentId") != null
                ? c.str("secondLevelCommentId") : c.need("firstLevelCommentId")));
        s.auth(F + "/removeComment", this::removeComment);
        s.auth(V + "/removeVoteComment", this::removeComment);
        s.auth(P + "/removeProgramComment", this::removeComment);
        s.auth("/changjia-mobile/multimedia/removeVideoComment", this::removeComment);
        s.auth(A + "/deleteArticleComment", this::removeComment);
        s.auth(F + "/acceptAnswer", this::acceptAnswer);
        // votes
        s.auth(V + "/userVote", this::vote);
        s.route(V + "/voteThumbUp", c -> {
            JsonObject vote = mStore.need("votes", "voteId", c.need("voteId"));
            // a user's like is counted by its mark (vote()), a guest's in the stored count
            if (c.userId == null) Store.add(vote, "thumbCount", 1);
            else mStore.marks("likeVotes", c.userId).add(str(vote, "voteId"));
            return null;
        });
        // user home page
        s.auth(F + "/personalDetail", c -> userHome(c.need("userId")));
        s.route(F + "/userDetail", c -> userHome(c.need("userId")));
        // road
        s.route(F + "/findTrafficForum", c -> postPage(c, roads()));
        s.route(F + "/countProcessingEvent", c -> {
            int n = 0;
            for (JsonObject road : roads()) {
                if (road.has("processing") && road.get("processing").getAsBoolean()) n++;
            }
            return n;
        });
        s.auth(F + "/releaseRoadTrafficForum", this::reportRoad);
        s.auth(F + "/releaseAskRoadTrafficForum", this::askRoad);
        // topics
        s.route(T + "/listTopic", this::queryTopic);
        s.route(T + "/listCategory", this::topicCategories);
        s.route(T + "/categoryTopicPage", this::topicPage);
        s.route(T + "/activityCategoryTopicPage", c -> {
            String category = str((JsonObject) mStore.values.get("activity924"), "topicCategoryId");
            return StubServer.page(topics(mStore.where("topics", "topicCategoryId", category), c.userId), c);
        });
        s.route(T + "/userTopicPage", c -> StubServer.page(userTopics(c.need("userId"), c.userId), c));
        s.route(T + "/topicDetail", c -> topic(mStore.need("topics", "topicId", c.need("topicId")), c.userId));
        s.auth(T + "/applyTopic", this::createTopic);
        s.auth(T + "/attentionTopic", c -> follow(c, true));
        s.auth(T + "/cancelAttentionTopic", c -> follow(c, false));
        s.auth(T + "/listAttentionTopic", c -> StubServer.array(followed(c.me())));
        // news
        s.route(A + "/listArticleCategory", c -> StubServer.array(mStore.table("articleCategories")));
        s.route(A + "/list", this::articles);
        s.route(A + "/findArticleById", c -> article(mStore.need("articles", "articleId", c.need("articleId"))));
        s.route(A + "/isCollectArticle", c -> c.userId != null && mStore.marks("collectArticles", c.userId).contains(c.need("articleId")));
        s.auth(A + "/addCollectArticle", c -> {
            mStore.need("articles", "articleId", c.need("articleId"));
            mStore.marks("collectArticles", c.me()).add(c.need("articleId"));
            return true;
        });
        s.route(A + "/addArticleShare", c -> {
            JsonObject article = mStore.need("articles", "articleId", c.need("articleId"));
            Store.add(article, "shareCount", 1);
            return num(article, "shareCount");
        });
        // search
        s.route("/changjia-mobile/elasticsearch/searchAll", this::searchAll);
        s.route("/changjia-mobile/elasticsearch/search", c ->
                StubServer.page(search(c.need("keyword"), c.num("searchType", 0)), c));
    }

    // ---------------------------------------------------------------- posts

    private List<JsonObject> visiblePosts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : StubServer.reversed(mStore.table("posts"))) {
            if (num(p, "trafficType") == 0) out.add(p);
        }
        return out;
    }

    /** Pinned first, then marked hot, then by likes and comments. */
    private List<JsonObject> hot(List<JsonObject> posts) {
        List<JsonObject> out = new ArrayList<>(posts);
        out.sort(Comparator.<JsonObject>comparingInt(p -> num(p, "status") == 20 ? 0 : 1)
                .thenComparingInt(p -> p.has("hotFlag") && p.get("hotFlag").getAsBoolean() ? 0 : 1)
                .thenComparingInt(p -> -(num(p, "goodClickCount") + commentCount("forum", str(p, "forumId")))));
        return out;
    }

    private List<JsonObject> byTopic(String topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : StubServer.reversed(mStore.table("posts"))) {
            if (topicId.equals(str(p, "topicId"))) out.add(p);
        }
        return out;
    }

    private List<JsonObject> byTopicCategory(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : visiblePosts()) {
            JsonObject topic = mStore.find("topics", "topicId", str(p, "topicId"));
            if (categoryId == null || topic != null && categoryId.equals(str(topic, "topicCategoryId"))) out.add(p);
        }
        return out;
    }

    private List<JsonObject> byUser(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : StubServer.reversed(mStore.table("posts"))) {
            if (userId.equals(str(p, "postUserId"))) out.add(p);
        }
        return out;
    }

    private Object programPosts(StubServer.Call c) {
        String programId = c.need("programId");
        JsonObject program = mStore.find("programs", "programId", programId);
        String topicId = program == null ? null : str(program, "topicId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : visiblePosts()) {
            if (programId.equals(str(p, "programId")) || topicId != null && topicId.equals(str(p, "topicId"))) out.add(p);
        }
        return postPage(c, out);
    }

    private Object nearby(StubServer.Call c) {
        String lnglat = c.str("lnglat");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : visiblePosts()) {
            if (str(p, "lnglat") != null) out.add(p);
        }
        if (lnglat != null) out.sort(Comparator.comparingDouble(p -> distance(lnglat, str(p, "lnglat"))));
        JsonObject page = postPage(c, out);
        if (lnglat != null) {
            for (JsonElement e : page.getAsJsonArray("records")) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("distance", Math.round(distance(lnglat, str(p, "lnglat")) * 100) / 100.0);
            }
        }
        return page;
    }

    /** Kilometres between two "lng,lat" points. */
    private static double distance(String a, String b) {
        try {
            String[] p = a.split(",");
            String[] q = b.split(",");
            double lat1 = Math.toRadians(Double.parseDouble(p[1]));
            double lat2 = Math.toRadians(Double.parseDouble(q[1]));
            double dLng = Math.toRadians(Double.parseDouble(q[0]) - Double.parseDouble(p[0]));
            double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
            return 6371.0 * Math.acos(Math.min(1, Math.max(-1, cos)));
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    private JsonObject postPage(StubServer.Call c, List<JsonObject> posts) {
        JsonObject page = StubServer.page(posts, c);
        JsonArray records = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("records")) {
            JsonObject p = post(e.getAsJsonObject(), c.userId);
            // a list reads a post's vote from appVoteListVOList (and shows it in a row of its own); the detail page
            // reads voteListResult
            if (p.has("voteListResult")) {
                JsonArray votes = new JsonArray();
                votes.add(p.remove("voteListResult"));
                p.add("appVoteListVOList", votes);
            }
            records.add(p);
        }
        page.add("records", records);
        return page;
    }

    /** A post as PostsListResult (or RoadListResult) for the viewer: likes, topic, vote and counts filled in. */
    JsonObject post(JsonObject stored, String viewer) {
        JsonObject p = stored.deepCopy();
        String forumId = str(p, "forumId");
        JsonObject author = mStore.user(str(p, "postUserId"));
        if (author != null) {
            p.addProperty("postUserNickname", str(author, "nickname"));
            p.addProperty("postUserAvatar", str(author, "avatar"));
            p.addProperty("headFrameUrl", str(author, "headFrameUrl"));
            p.addProperty("icon", str(author, "identityIcoUrl"));
        }
        JsonArray thumbs = new JsonArray();
        for (String userId : mStore.markedBy("likePosts", forumId)) {
            JsonObject t = new JsonObject();
            t.addProperty("userId", userId);
            thumbs.add(t);
        }
        p.add("thumbList", thumbs);
        p.addProperty("commentCount", commentCount("forum", forumId));
        JsonObject topic = mStore.find("topics", "topicId", str(p, "topicId"));
        p.add("topicDetailVO", topic == null ? JsonNull.INSTANCE : topic(topic, viewer));
        if (viewer != null && topic != null) {
            p.addProperty("focusFlag", mStore.marks("topicIds", viewer).contains(str(topic, "topicId")) ? 1 : 0);
        }
        if (str(p, "voteId") != null) {
            p.add("voteListResult", vote(mStore.need("votes", "voteId", str(p, "voteId")), viewer, str(p, "postUserId")));
        }
        return p;
    }

    private Object sendPost(StubServer.Call c) {
        JsonObject p = new JsonObject();
        String forumId = "f" + mStore.nextId();
        p.addProperty("forumId", forumId);
        p.addProperty("postUserId", c.me());
        p.addProperty("content", c.str("content"));
        p.addProperty("resourceUrl", joined(c.json("resourceUrl")));
        p.addProperty("resourceType", resourceType(c));
        p.addProperty("address", c.str("address"));
        p.addProperty("lnglat", c.str("lnglat"));
        p.addProperty("anonymousFlag", c.bool("anonymous") ? 1 : 0);
        p.addProperty("topicId", c.str("topicId"));
        p.addProperty("roomId", c.str("roomId"));
        JsonObject topic = mStore.find("topics", "topicId", c.str("topicId"));
        JsonObject program = topic == null ? null : mStore.find("programs", "topicId", str(topic, "topicId"));
        if (c.str("programId") != null) {
            p.addProperty("programId", c.str("programId"));
        } else if (program != null) {
            p.addProperty("programId", str(program, "programId"));
        }
        p.addProperty("postTime", Store.now());
        p.addProperty("status", 10);
        p.addProperty("goodClickCount", 0);
        p.addProperty("trunCount", 0);
        if (p.get("content").isJsonNull() && p.get("resourceUrl").getAsString().isEmpty()) {
            throw new StubServer.Fail(400, "请输入内容");
        }
        if (topic != null) Store.add(topic, "forumCount", 1);
        mStore.table("posts").add(p);
        if (c.str("roomId") != null && p.get("anonymousFlag").getAsInt() == 0) {
            // a post sent from a live room shows in the room's chat (WebSocketMessageType 22)
            JsonObject chat = new JsonObject();
            chat.addProperty("audienceName", mStore.nick(c.me()));
            chat.addProperty("content", c.str("content"));
            chat.add("tagUrl", new JsonArray());
            mServer.liveSocket().push(c.str("roomId"), 22, chat);
        }
        return forumId;
    }

    private int resourceType(StubServer.Call c) {
        int type = c.num("resourceType", 0);
        if (type != 0) return type;
        String urls = joined(c.json("resourceUrl"));
        if (urls.isEmpty()) return 0;
        return urls.endsWith(".mp4") ? 20 : 10;
    }

    /** resourceUrl may come as a comma-joined string or as a list (of strings or of {path/url} objects). */
    private static String joined(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        StringBuilder sb = new StringBuilder();
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String url = x.isJsonPrimitive() ? x.getAsString() : firstString(x.getAsJsonObject());
                if (url == null || url.isEmpty()) continue;
                if (sb.length() > 0) sb.append(',');
                sb.append(url);
            }
        }
        return sb.toString();
    }

    private static String firstString(JsonObject o) {
        for (String key : new String[]{"url", "link", "path", "resourceUrl"}) {
            if (o.has(key) && o.get(key).isJsonPrimitive()) return o.get(key).getAsString();
        }
        return null;
    }

    private Object removePost(StubServer.Call c) {
        JsonObject post = mStore.need("posts", "forumId", c.need("forumId"));
        if (!c.me().equals(str(post, "postUserId"))) throw new StubServer.Fail(403, "只能删除自己的帖子");
        mStore.table("posts").remove(post);
        mStore.table("comments").removeIf(x -> "forum".equals(str(x, "target")) && c.need("forumId").equals(str(x, "targetId")));
        return null;
    }

    /** Pinning and marking hot: official accounts anywhere, hosts in their own programs. */
    private Object stick(StubServer.Call c, String key, int value) {
        JsonObject post = mStore.need("posts", "forumId", c.need("forumId"));
        JsonObject me = mStore.user(c.me());
        boolean host = me.has("hostFlag") && me.get("hostFlag").getAsBoolean() && me.has("programIds")
                && me.getAsJsonArray("programIds").toString().contains("\"" + str(post, "programId") + "\"");
        boolean official = me.has("officialFlag") && me.get("officialFlag").getAsBoolean();
        if (!official && !host) throw new StubServer.Fail(403, "没有操作权限");
        if ("hotFlag".equals(key)) post.addProperty(key, value == 1);
        else post.addProperty(key, value);
        return null;
    }

    // ---------------------------------------------------------------- votes

    private JsonObject vote(JsonObject stored, String viewer, String postUserId) {
        JsonObject v = stored.deepCopy();
        String voteId = str(v, "voteId");
        Set<String> mine = viewer == null ? null : mStore.marks("voteItems", viewer);
        boolean voted = false;
        int participants = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("voteItemList")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String itemId = str(item, "voteItemId");
            int count = num(item, "voteCount") + mStore.markedBy("voteItems", itemId).size();
            item.addProperty("voteCount", count);
            item.addProperty("voteId", voteId);
            boolean chosen = mine != null && mine.contains(itemId);
            item.addProperty("selectionFlag", chosen);
            voted |= chosen;
            items.add(item);
        }
        for (JsonObject u : mStore.table("users")) {
            for (JsonElement e : items) {
                if (mStore.marks("voteItems", str(u, "userId")).contains(str(e.getAsJsonObject(), "voteItemId"))) {
                    participants++;
                    break;
                }
            }
        }
        v.add("voteItemList", items);
        v.addProperty("hasVotes", !voted); // the app reads it as "may still vote"
        v.addProperty("participantsCount", num(v, "participantsCount") + participants);
        v.addProperty("thumbCount", num(v, "thumbCount") + mStore.markedBy("likeVotes", voteId).size());
        v.addProperty("hasThumb", viewer != null && mStore.marks("likeVotes", viewer).contains(voteId));
        v.addProperty("commentCount", commentCount("vote", voteId));
        v.addProperty("postUserId", postUserId);
        return v;
    }

    private Object vote(StubServer.Call c) {
        JsonObject vote = mStore.need("votes", "voteId", c.need("voteId"));
        Set<String> mine = mStore.marks("voteItems", c.me());
        List<String> chosen = new ArrayList<>();
        for (String id : c.need("voteItemIds").split(",")) {
            boolean known = false;
            for (JsonElement e : vote.getAsJsonArray("voteItemList")) {
                String itemId = str(e.getAsJsonObject(), "voteItemId");
                if (mine.contains(itemId)) throw new StubServer.Fail(400, "您已经投过票了");
                known |= itemId.equals(id.trim());
            }
            if (!known) throw new StubServer.Fail(400, "投票选项不存在");
            chosen.add(id.trim());
        }
        if (num(vote, "selectorType") == 10 && chosen.size() > 1) throw new StubServer.Fail(400, "该投票只能选择一项");
        mine.addAll(chosen);
        return null;
    }

    // ---------------------------------------------------------------- comments

    private int commentCount(String target, String targetId) {
        int n = 0;
        for (JsonObject x : mStore.table("comments")) {
            if (target.equals(str(x, "target")) && targetId != null && targetId.equals(str(x, "targetId"))) n++;
        }
        return n;
    }

    /** The user's comments on posts (newest first) as MyCommentBean: itemType 1 for a reply, with the comment it answers. */
    private Object myComments(StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : StubServer.reversed(mStore.where("comments", "userId", c.me()))) {
            JsonObject post = "forum".equals(str(x, "target")) ? mStore.find("posts", "forumId", str(x, "targetId")) : null;
            if (post == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("userId", c.me());
            o.addProperty("content", str(x, "content"));
            o.addProperty("createTime", str(x, "createTime"));
            o.addProperty("forumId", str(post, "forumId"));
            o.addProperty("forumUserName", str(mStore.user(str(post, "postUserId")), "nickname"));
            o.addProperty("forumContent", str(post, "content"));
            o.addProperty("forumResourceUrl", str(post, "resourceUrl"));
            JsonObject parent = mStore.find("comments", "id", str(x, "parentId"));
            o.addProperty("itemType", parent == null ? 0 : 1);
            if (parent != null) {
                o.addProperty("commentName", str(mStore.user(str(parent, "userId")), "nickname"));
                o.addProperty("commentContent", str(parent, "content"));
            }
            out.add(o);
        }
        return StubServer.page(out, c);
    }

    /** First-level comments (newest first) as CommentBean, each with its replies in refComment. */
    private Object comments(StubServer.Call c, String target, String targetId) {
        List<JsonObject> firsts = new ArrayList<>();
        for (JsonObject x : StubServer.reversed(mStore.table("comments"))) {
            if (target.equals(str(x, "target")) && targetId.equals(str(x, "targetId")) && str(x, "parentId") == null) {
                firsts.add(x);
            }
        }
        JsonObject page = StubServer.page(firsts, c);
        JsonArray records = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("records")) {
            JsonObject first = comment(e.getAsJsonObject());
            JsonArray replies = new JsonArray();
            for (JsonObject x : mStore.table("comments")) {
                if (first.get("id").getAsString().equals(str(x, "parentId"))) replies.add(comment(x));
            }
            first.add("refComment", replies);
            records.add(first);
        }
        page.add("records", records);
        return page;
    }

    private JsonObject comment(JsonObject stored) {
        JsonObject x = stored.deepCopy();
        JsonObject author = mStore.user(str(x, "userId"));
        if (author != null) {
            x.addProperty("username", str(author, "nickname"));
            x.addProperty("headUrl", str(author, "avatar"));
            x.addProperty("headFrameUrl", str(author, "headFrameUrl"));
            x.addProperty("icon", str(author, "identityIcoUrl"));
        }
        JsonArray thumbs = new JsonArray();
        for (String userId : mStore.markedBy("likeComments", str(x, "id"))) thumbs.add(userId);
        x.add("thumbUpList", thumbs);
        x.addProperty("thumbUpNum", thumbs.size());
        x.addProperty("articleCommentId", str(x, "id"));
        String key = "forum".equals(str(x, "target")) ? "forumId" : "vote".equals(str(x, "target")) ? "voteId"
                : "video".equals(str(x, "target")) ? "videoId" : "article".equals(str(x, "target")) ? "articleId" : "programId";
        x.addProperty(key, str(x, "targetId"));
        return x;
    }

    private Object addComment(StubServer.Call c, String target, String targetId, String parentId) {
        String content = c.str("content");
        String resource = c.str("resourceUrl");
        if (content == null && resource == null) throw new StubServer.Fail(400, "请输入评论内容");
        checkTarget(target, targetId);
        if (parentId != null) {
            JsonObject parent = mStore.need("comments", "id", parentId);
            // a reply to a reply hangs under the same first-level comment
            if (str(parent, "parentId") != null) parentId = str(parent, "parentId");
        }
        JsonObject x = new JsonObject();
        x.addProperty("id", "c" + mStore.nextId());
        x.addProperty("target", target);
        x.addProperty("targetId", targetId);
        x.addProperty("parentId", parentId);
        x.addProperty("userId", c.me());
        x.addProperty("content", content);
        x.addProperty("resourceUrl", resource);
        x.addProperty("createTime", Store.now());
        x.addProperty("type", parentId == null ? 0 : 1);
        x.addProperty("acceptFlag", 0);
        x.addProperty("hotCommentFlag", 0);
        mStore.table("comments").add(x);
        return str(x, "id");
    }

    private void checkTarget(String target, String id) {
        String table = "forum".equals(target) ? "posts" : "vote".equals(target) ? "votes"
                : "review".equals(target) ? "reviews" : "video".equals(target) ? "videos" : "articles";
        String key = "forum".equals(target) ? "forumId" : "vote".equals(target) ? "voteId"
                : "review".equals(target) ? "programResourceId" : "video".equals(target) ? "videoId" : "articleId";
        mStore.need(table, key, id);
    }

    private Object likeComment(StubServer.Call c, String commentId) {
        mStore.need("comments", "id", commentId);
        mStore.marks("likeComments", c.me()).add(commentId);
        return null;
    }

    private Object removeComment(StubServer.Call c) {
        String id = c.str("replyId") != null ? c.str("replyId") : c.str("secondLevelCommentId") != null
                ? c.str("secondLevelCommentId") : c.str("commentId") != null ? c.str("commentId") : c.need("firstLevelCommentId");
        JsonObject x = mStore.need("comments", "id", id);
        if (!c.me().equals(str(x, "userId"))) throw new StubServer.Fail(403, "只能删除自己的评论");
        mStore.table("comments").removeIf(y -> id.equals(str(y, "id")) || id.equals(str(y, "parentId")));
        return null;
    }

    /** POST_ACCEPT_ANSWER: the asker of a road question accepts one answer. */
    private Object acceptAnswer(StubServer.Call c) {
        JsonObject post = mStore.need("posts", "forumId", c.need("forumId"));
        if (!c.me().equals(str(post, "postUserId"))) throw new StubServer.Fail(403, "只有提问者可以采纳");
        for (JsonObject x : mStore.where("comments", "targetId", str(post, "forumId"))) {
            if (num(x, "acceptFlag") == 1) throw new StubServer.Fail(400, "已经采纳过回答了");
        }
        JsonObject answer = mStore.need("comments", "id", c.need("commentId"));
        answer.addProperty("acceptFlag", 1);
        JsonObject answerer = mStore.user(str(answer, "userId"));
        if (answerer != null) Store.add(answerer, "integral", num(post, "integral"));
        return null;
    }

    // ---------------------------------------------------------------- user home

    private Object userHome(String userId) {
        JsonObject user = mStore.need("users", "userId", userId);
        int likes = 0;
        for (JsonObject p : byUser(userId)) likes += num(p, "goodClickCount");
        int comments = 0;
        int accepted = 0;
        for (JsonObject x : mStore.where("comments", "userId", userId)) {
            comments++;
            accepted += num(x, "acceptFlag");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("nickName", str(user, "nickname"));
        o.addProperty("avatar", str(user, "avatar"));
        o.addProperty("icon", str(user, "identityIcoUrl"));
        o.addProperty("ipPosition", str(user, "ipPosition"));
        o.addProperty("goodClickCount", likes);
        o.addProperty("commentCount", comments);
        o.addProperty("acceptCount", accepted);
        o.add("tag", user.has("tag") ? user.get("tag") : new JsonArray());
        return o;
    }

    // ---------------------------------------------------------------- road

    private List<JsonObject> roads() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : StubServer.reversed(mStore.table("posts"))) {
            if (num(p, "trafficType") != 0) out.add(p);
        }
        return out;
    }

    private JsonObject roadPost(StubServer.Call c, String topicId) {
        JsonObject p = new JsonObject();
        p.addProperty("forumId", "f" + mStore.nextId());
        p.addProperty("postUserId", c.me());
        p.addProperty("trafficType", 10);
        p.addProperty("topicId", topicId);
        p.addProperty("postTime", Store.now());
        p.addProperty("createTime", Store.now());
        p.addProperty("status", 10);
        p.addProperty("goodClickCount", 0);
        p.addProperty("trunCount", 0);
        return p;
    }

    private Object reportRoad(StubServer.Call c) {
        JsonObject p = roadPost(c, "t-road-report");
        p.addProperty("content", c.str("content")); // RoadSelectInfoRequest has put remarkInfo into it already
        String urls = joined(c.json("resourceUrl"));
        p.addProperty("resourceUrl", urls);
        p.addProperty("resourceType", c.num("resourceType", urls.isEmpty() ? 0 : urls.endsWith(".mp4") ? 20 : 10));
        p.addProperty("address", c.str("address"));
        p.addProperty("lnglat", c.str("lnglat"));
        if (str(p, "content") == null && urls.isEmpty()) throw new StubServer.Fail(400, "请填写路况信息");
        mStore.table("posts").add(p);
        return str(p, "forumId");
    }

    private Object askRoad(StubServer.Call c) {
        JsonObject p = roadPost(c, "t-road-ask");
        p.addProperty("content", c.need("content"));
        // ReleaseRouteFragment sends the picked 一档..四档 of each row as its position 0..3; the points of the
        // reward tiers are those of the app's earlier ask screen (AskReleaseActivity: 0, 5, 10, 30). No screen names
        // the minutes of a time tier, so the tier is kept as it came.
        int integral = ASK_ROAD_POINTS[Math.max(0, Math.min(3, c.num("integral", 0)))];
        JsonObject me = mStore.user(c.me());
        if (integral > num(me, "integral")) throw new StubServer.Fail(400, "积分不足");
        Store.add(me, "integral", -integral);
        p.addProperty("integral", integral);
        p.addProperty("replyTime", c.num("replyTime", 0));
        p.addProperty("resourceUrl", "");
        p.addProperty("resourceType", 0);
        mStore.table("posts").add(p);
        return str(p, "forumId");
    }

    // ---------------------------------------------------------------- topics

    /** A topic as TopicListItemBean for the viewer. */
    JsonObject topic(JsonObject stored, String viewer) {
        JsonObject t = stored.deepCopy();
        String topicId = str(t, "topicId");
        Set<String> followers = mStore.markedBy("topicIds", topicId);
        JsonArray avatars = new JsonArray();
        for (String userId : followers) {
            if (avatars.size() < 5) avatars.add(mStore.avatar(userId));
        }
        t.add("avatar", avatars);
        t.addProperty("follow", num(t, "follow") + followers.size());
        t.addProperty("isAttention", viewer != null && followers.contains(viewer));
        t.addProperty("forumCount", byTopic(topicId).size());
        return t;
    }

    private List<JsonObject> topics(List<JsonObject> stored, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : stored) {
            if (!t.has("auditFlag") || t.get("auditFlag").getAsBoolean()) out.add(topic(t, viewer));
        }
        return out;
    }

    private int categoryType(String categoryId) {
        JsonObject category = mStore.find("topicCategories", "topicCategoryId", categoryId);
        return category == null ? 0 : num(category, "categoryType");
    }

    private Object queryTopic(StubServer.Call c) {
        String name = c.str("topicName");
        int type = c.num("topicType", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : mStore.table("topics")) {
            if (name != null && !str(t, "topicName").contains(name)) continue;
            if (type != 0 && categoryType(str(t, "topicCategoryId")) != type) continue;
            if (c.bool("postFlag") && !t.get("postFlag").getAsBoolean()) continue;
            found.add(t);
        }
        return StubServer.page(topics(found, c.userId), c);
    }

    private Object topicCategories(StubServer.Call c) {
        int type = c.num("categoryType", 0);
        JsonArray out = new JsonArray();
        for (JsonObject category : mStore.table("topicCategories")) {
            if (type == 0 || num(category, "categoryType") == type) out.add(category);
        }
        return out;
    }

    private Object topicPage(StubServer.Call c) {
        String categoryId = c.str("topicCategoryId");
        int type = c.num("categoryType", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : mStore.table("topics")) {
            if (categoryId != null && !categoryId.equals(str(t, "topicCategoryId"))) continue;
            if (categoryId == null && type != 0 && categoryType(str(t, "topicCategoryId")) != type) continue;
            found.add(t);
        }
        return StubServer.page(topics(found, c.userId), c);
    }

    /** A user's topics: the ones they follow, and (for themselves) the ones they applied for. */
    private List<JsonObject> userTopics(String userId, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : mStore.table("topics")) {
            boolean follows = mStore.marks("topicIds", userId).contains(str(t, "topicId"));
            boolean own = userId.equals(viewer) && userId.equals(str(t, "sponsorId"));
            if (follows || own) out.add(topic(t, viewer));
        }
        return out;
    }

    private List<JsonObject> followed(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (String topicId : mStore.marks("topicIds", userId)) {
            JsonObject t = mStore.find("topics", "topicId", topicId);
            if (t != null) out.add(topic(t, userId));
        }
        return out;
    }

    private Object follow(StubServer.Call c, boolean on) {
        JsonObject topic = mStore.need("topics", "topicId", c.need("topicId"));
        if (topic.has("focusFlag") && !topic.get("focusFlag").getAsBoolean() && on) {
            throw new StubServer.Fail(400, "当前不可关注该话题");
        }
        if (on) mStore.marks("topicIds", c.me()).add(c.need("topicId"));
        else mStore.marks("topicIds", c.me()).remove(c.need("topicId"));
        return StubServer.array(followed(c.me()));
    }

    /** CREATE_LIST: kept as an application waiting for review (auditFlag false), not listed publicly. */
    private Object createTopic(StubServer.Call c) {
        String name = c.need("topicName");
        for (JsonObject t : mStore.table("topics")) {
            if (name.equals(str(t, "topicName"))) throw new StubServer.Fail(400, "话题已存在");
        }
        JsonObject t = new JsonObject();
        t.addProperty("topicId", "t" + mStore.nextId());
        t.addProperty("topicName", name);
        t.addProperty("topicAvatar", c.str("topicAvatar"));
        t.addProperty("topicCategoryId", c.str("topicCategoryId"));
        t.addProperty("remark", c.str("remark"));
        t.addProperty("lnglat", c.str("lnglat"));
        t.addProperty("sponsorId", c.me());
        t.addProperty("nickName", mStore.nick(c.me()));
        t.addProperty("auditFlag", false);
        t.addProperty("postFlag", true);
        t.addProperty("focusFlag", true);
        mStore.table("topics").add(t);
        return null;
    }

    // ---------------------------------------------------------------- news

    private JsonObject article(JsonObject stored) {
        JsonObject a = stored.deepCopy();
        JsonObject category = mStore.find("articleCategories", "articleCategoryId", str(a, "articleCategoryId"));
        if (category != null) a.addProperty("articleCategoryName", str(category, "name"));
        a.addProperty("commentCount", commentCount("article", str(a, "articleId")));
        a.addProperty("url", mStore.baseUrl + "/changjia/webapp/#/article?id=" + str(a, "articleId"));
        return a;
    }

    private Object articles(StubServer.Call c) {
        String categoryId = c.str("articleCategoryId");
        boolean pushed = c.bool("pushFlag");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : StubServer.reversed(mStore.table("articles"))) {
            if (pushed ? a.get("pushFlag").getAsBoolean() : categoryId == null || categoryId.equals(str(a, "articleCategoryId"))) {
                found.add(article(a));
            }
        }
        return StubServer.page(found, c);
    }

    // ---------------------------------------------------------------- search

    private List<JsonObject> search(String keyword, int type) {
        List<JsonObject> out = new ArrayList<>();
        if (type == 10) {
            for (JsonObject p : visiblePosts()) {
                if (!contains(p, keyword, "content")) continue;
                JsonObject m = new JsonObject();
                m.addProperty("forumId", str(p, "forumId"));
                m.addProperty("content", str(p, "content"));
                m.addProperty("createTime", str(p, "postTime"));
                m.addProperty("resourceType", num(p, "resourceType"));
                m.addProperty("resourceUrl", str(p, "resourceUrl"));
                JsonArray urls = new JsonArray();
                for (String url : String.valueOf(str(p, "resourceUrl")).split(",")) {
                    if ("null".equals(url)) continue;
                    if (!url.isEmpty()) urls.add(url);
                }
                m.add("resourceArray", urls);
                m.addProperty("postUserNickname", mStore.nick(str(p, "postUserId")));
                m.addProperty("postUserAvatar", mStore.avatar(str(p, "postUserId")));
                out.add(m);
            }
        } else if (type == 20) {
            for (JsonObject a : mStore.table("articles")) {
                if (!contains(a, keyword, "title")) continue;
                JsonObject m = new JsonObject();
                for (String k : new String[]{"articleId", "title", "coverUrl"}) m.add(k, a.get(k));
                m.addProperty("createTime", str(a, "publishDate"));
                out.add(m);
            }
        } else if (type == 30) {
            for (JsonObject p : mStore.table("programs")) {
                if (contains(p, keyword, "programName")) out.add(p);
            }
        } else if (type == 40) {
            for (JsonObject t : mStore.table("topics")) {
                if (contains(t, keyword, "topicName") && (!t.has("auditFlag") || t.get("auditFlag").getAsBoolean())) {
                    out.add(topic(t, null));
                }
            }
        } else if (type == 50) {
            for (JsonObject u : mStore.table("users")) {
                if (!contains(u, keyword, "nickname")) continue;
                JsonObject m = new JsonObject();
                m.addProperty("userId", str(u, "userId"));
                m.addProperty("nickName", str(u, "nickname"));
                m.addProperty("avatar", str(u, "avatar"));
                out.add(m);
            }
        } else if (type == 60) {
            for (JsonObject r : mStore.table("reviews")) {
                if (!contains(r, keyword, "title")) continue;
                JsonObject m = new JsonObject();
                for (String k : new String[]{"programResourceId", "programId", "title", "imageUrl"}) m.add(k, r.get(k));
                m.addProperty("createTime", str(r, "publishDate"));
                out.add(m);
            }
        }
        return out;
    }

    private static boolean contains(JsonObject o, String keyword, String key) {
        String value = str(o, key);
        return value != null && value.contains(keyword);
    }

    private Object searchAll(StubServer.Call c) {
        String keyword = c.need("keyword");
        String[] lists = {"forumModel", "articleModel", "programModel", "topicModel", "userModel", "resourceModel"};
        int[] types = {10, 20, 30, 40, 50, 60};
        JsonArray out = new JsonArray();
        for (int i = 0; i < types.length; i++) {
            List<JsonObject> found = search(keyword, types[i]);
            JsonObject section = new JsonObject();
            section.addProperty("type", types[i]);
            section.add(lists[i], StubServer.array(found.subList(0, Math.min(3, found.size()))));
            out.add(section);
        }
        return out;
    }
}
