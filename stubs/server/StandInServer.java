// Stand-in for the app's xiangwen, message and Qiniu upload servers: one loopback HTTP server, state in memory, seeded from standin-seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves the routes the module calls: the xiangwen API (relative "xw/..." paths), the message API
 * ("/usergrow/api/{version}/message/..."), the upload config, the Qiniu form upload (POST "/") and
 * the files and pages the answers link to. Every JSON answer is {"statecode":1,"message":...,"data":...};
 * a route that needs a user answers statecode -1 "请先登录" when authToken (or user_id) is missing
 * or unknown.
 */
public final class StandInServer {
    private static final int PAGE_SIZE = 10;
    private static final String UP_BUCKET = "standin-bucket";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private Seed seed;
    private final List<Map<String, Object>> log = new ArrayList<>();
    private final Map<String, Reply> failures = new HashMap<>();
    private final Map<String, Region[]> regionChains = new HashMap<>();
    private final Map<String, String> issuedTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private int uploadCount;
    private int requestCount;

    // ---- seed / state ----

    static final class Seed {
        List<User> users = new ArrayList<>();
        List<Region> regions = new ArrayList<>();
        List<Realm> realms = new ArrayList<>();
        List<Complaint> complaints = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        Map<String, List<String>> follows = new HashMap<>();
        List<Note> govReplies = new ArrayList<>();
        List<Note> interactions = new ArrayList<>();
        List<MessageTag> messageTags = new ArrayList<>();
        Map<String, Map<String, Integer>> tagUnread = new HashMap<>();
        List<MessageType> messageTypes = new ArrayList<>();
        Map<String, Map<String, Integer>> messageUnread = new HashMap<>();
    }

    static final class User {
        String uid;
        String oauth_token;
        String nickname;
    }

    static final class Region {
        String id;
        String name;
        List<Region> list = new ArrayList<>();
    }

    static final class Realm {
        String id;
        String name;
    }

    static final class Complaint {
        String id, cid, uid, realm, area, time, title, content, unit, reply, name, mobile, allowContact;
        List<String> images = new ArrayList<>();
        List<String> videos = new ArrayList<>();
    }

    static final class Comment {
        String complaint, uid, nickname, time, content;
    }

    static final class Note {
        String uid, complaint, nickname, time, content;
    }

    static final class MessageTag {
        String tag, name;
    }

    static final class MessageType {
        String id, type, title, time, content;
        List<String> messages = new ArrayList<>();
    }

    private StandInServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Puts the state back to the seed data (the request log stays). */
    public synchronized void reset() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("standin-seed.json could not be read", e);
        }
        regionChains.clear();
        for (Region province : seed.regions) {
            regionChains.put(province.id, new Region[]{province});
            for (Region city : province.list) {
                regionChains.put(city.id, new Region[]{province, city});
                for (Region district : city.list) {
                    regionChains.put(district.id, new Region[]{province, city, district});
                }
            }
        }
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/", the base URL of every API here. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The query and form (or multipart text) parameters of each request to path, in order. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, String>> requests(String path) {
        String p = normalize(path);
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, Object> entry : log) {
            if (p.equals(entry.get("path"))) {
                result.add(new LinkedHashMap<>((Map<String, String>) entry.get("params")));
            }
        }
        return result;
    }

    /**
     * The next request to path answers with httpStatus (when it is not 200) or with that
     * statecode and message.
     */
    public synchronized void failNext(String path, int httpStatus, int stateCode, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("statecode", stateCode);
        map.put("message", message);
        // what the Qiniu SDK reports as the error of a non-200 answer
        map.put("error", message);
        Reply reply = json(map);
        reply.status = httpStatus;
        failures.put(normalize(path), reply);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        System.out.println(start(port).url());
    }

    private static String normalize(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    // ---- HTTP ----

    private static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String requestId;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> parts = new HashMap<>();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, params, parts);
            }
            synchronized (this) {
                Map<String, Object> entry = new HashMap<>();
                entry.put("path", path);
                entry.put("params", params);
                log.add(entry);
                reply = failures.remove(path);
                if (reply == null) {
                    reply = route(exchange.getRequestMethod(), path, params, parts);
                }
                reply.requestId = "standin-" + (++requestCount);
            }
        } catch (RuntimeException e) {
            reply = error(0, "服务器错误: " + e);
            reply.status = 500;
            reply.requestId = "standin-error";
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("X-Reqid", reply.requestId);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String method, String path, Map<String, String> p, Map<String, byte[]> parts) {
        switch (path) {
            case "/xw/index/getArea":
                return ok("success", seed.regions);
            case "/xw/question/hangye":
                return realms();
            case "/xw/shizhou/index.html":
                return cities();
            case "/xw/question/listQue":
            case "/xw/question/listArea":
                return complaintList(p);
            case "/xw/question/fankui":
                return feedbackList(p);
            case "/xw/person/myListQue":
                return myComplaints(p);
            case "/xw/person/myFavQue":
                return myFollowed(p);
            case "/xw/person/addFavPost":
                return follow(p, true);
            case "/xw/person/AddCheckFav":
                return follow(p, false);
            case "/xw/question/commentList":
                return comments(p);
            case "/xw/question/addComment":
                return addComment(p);
            case "/xw/question/addPost.html":
                return addPost(p);
            case "/xw/person/myGovComment":
                return notes(p, seed.govReplies, "官方回复");
            case "/xw/person/myListMsg":
                return notes(p, seed.interactions, "互动消息");
            case "/xw/upload/config":
                return uploadConfig(p);
            case "/":
                if ("POST".equals(method)) {
                    return qiniuUpload(p, parts);
                }
                break;
            default:
        }
        if (path.matches("/usergrow/api/[^/]+/message/tagType")) {
            return messageTags(p);
        }
        if (path.matches("/usergrow/api/[^/]+/message/typeList")) {
            return messageTypes(p);
        }
        if (path.matches("/usergrow/api/[^/]+/message/updateReadStatus")) {
            return updateReadStatus(p);
        }
        if (path.startsWith("/xw/detail/") && path.endsWith(".html")) {
            return complaintPage(path.substring("/xw/detail/".length(), path.length() - ".html".length()));
        }
        if (path.startsWith("/usergrow/message/") && path.endsWith(".html")) {
            return messageTypePage(path.substring("/usergrow/message/".length(), path.length() - ".html".length()));
        }
        if (path.startsWith("/qiniu/files/") && files.containsKey(path.substring("/qiniu/files/".length()))) {
            String key = path.substring("/qiniu/files/".length());
            Reply reply = new Reply();
            reply.type = fileTypes.get(key);
            reply.body = files.get(key);
            return reply;
        }
        if (path.startsWith("/static/") && path.endsWith(".png")) {
            Reply reply = new Reply();
            reply.type = "image/png";
            reply.body = png(path.hashCode());
            return reply;
        }
        Reply reply = error(0, "没有这个接口: " + path);
        reply.status = 404;
        return reply;
    }

    // ---- xiangwen ----

    private Reply realms() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Realm realm : seed.realms) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", realm.id);
            item.put("name", realm.name);
            item.put("list", new ArrayList<>());
            list.add(item);
        }
        return ok("success", list);
    }

    private Reply cities() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Region province : seed.regions) {
            for (Region city : province.list) {
                Map<String, Object> item = area(city);
                List<Map<String, Object>> subAreas = new ArrayList<>();
                for (Region district : city.list) {
                    subAreas.add(area(district));
                }
                item.put("sub_areas", subAreas);
                list.add(item);
            }
        }
        return ok("success", list);
    }

    private Map<String, Object> area(Region region) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("area_id", region.id);
        item.put("area_name", region.name);
        item.put("icon_url", url() + "static/city-" + region.id + ".png");
        item.put("sub_areas", new ArrayList<>());
        return item;
    }

    private Reply complaintList(Map<String, String> p) {
        String areaId = p.get("areaId");
        String realm = p.get("hangye");
        List<Complaint> list = new ArrayList<>();
        for (Complaint c : seed.complaints) {
            if (!noFilter(realm) && !realm.equals(c.realm)) {
                continue;
            }
            if (!noFilter(areaId) && !inArea(c, areaId)) {
                continue;
            }
            list.add(c);
        }
        sortByTime(list, !"asc".equals(p.get("sortType")));
        return complaintPage(list, p);
    }

    private Reply feedbackList(Map<String, String> p) {
        List<Complaint> list = new ArrayList<>();
        for (Complaint c : seed.complaints) {
            if (!isBlank(c.reply)) {
                list.add(c);
            }
        }
        sortByTime(list, true);
        return complaintPage(list, p);
    }

    private Reply myComplaints(Map<String, String> p) {
        User user = userByToken(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        List<Complaint> list = new ArrayList<>();
        for (Complaint c : seed.complaints) {
            if (user.uid.equals(c.uid)) {
                list.add(c);
            }
        }
        sortByTime(list, true);
        return complaintPage(list, p);
    }

    private Reply myFollowed(Map<String, String> p) {
        User user = userByToken(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        List<Complaint> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(followsOf(user));
        Collections.reverse(ids);
        for (String id : ids) {
            Complaint c = complaint(id);
            if (c != null) {
                list.add(c);
            }
        }
        return complaintPage(list, p);
    }

    private Reply complaintPage(List<Complaint> list, Map<String, String> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Complaint c : page(list, p)) {
            items.add(complaintJson(c));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lasttime", items.isEmpty() ? "" : items.get(items.size() - 1).get("time"));
        data.put("complaintTotalNumber", list.size());
        data.put("complaint", items);
        return ok("success", data);
    }

    private Map<String, Object> complaintJson(Complaint c) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", c.id);
        item.put("type", typeName(c.cid));
        item.put("title", c.title);
        item.put("time", c.time);
        item.put("content", c.content);
        item.put("realm", realmName(c.realm));
        Region[] chain = regionChains.get(c.area);
        item.put("city", chain == null ? "" : chain[Math.min(1, chain.length - 1)].name);
        item.put("discussionCount", commentsOf(c.id).size());
        if (!isBlank(c.reply)) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("text", "已回复");
            tag.put("backgroundColor", "#E8F4FD");
            tag.put("textColor", "#0294E4");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("content", c.reply);
            reply.put("tag", tag);
            item.put("reply", reply);
        }
        item.put("images", absolute(c.images));
        item.put("videos", absolute(c.videos));
        item.put("url", url() + "xw/detail/" + c.id + ".html");
        return item;
    }

    private Reply follow(Map<String, String> p, boolean toggle) {
        User user = userByToken(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        if (complaint(p.get("id")) == null) {
            return error(0, "投诉不存在");
        }
        List<String> follows = followsOf(user);
        boolean followed = follows.contains(p.get("id"));
        if (toggle) {
            if (followed) {
                follows.remove(p.get("id"));
            } else {
                follows.add(p.get("id"));
            }
            followed = !followed;
            return ok(followed ? "关注成功" : "已取消关注", followed ? 1 : 0);
        }
        return ok("success", followed ? 1 : 0);
    }

    private Reply comments(Map<String, String> p) {
        List<Comment> list = commentsOf(p.get("id"));
        Collections.reverse(list);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Comment comment : page(list, p)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", p.get("id") + "-" + (seed.comments.indexOf(comment) + 1));
            item.put("author", comment.uid == null ? "" : comment.uid);
            item.put("avatar", url() + "static/avatar-" + comment.nickname.hashCode() + ".png");
            item.put("nickname", comment.nickname);
            item.put("content", comment.content);
            item.put("create_time", comment.time);
            item.put("summary", item.get("avatar"));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("text", "");
        data.put("comments", items);
        return ok("success", data);
    }

    private Reply addComment(Map<String, String> p) {
        User user = userByToken(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        if (complaint(p.get("id")) == null) {
            return error(0, "投诉不存在");
        }
        if (isBlank(p.get("content"))) {
            return error(0, "评论内容不能为空");
        }
        Comment comment = new Comment();
        comment.complaint = p.get("id");
        comment.uid = user.uid;
        comment.nickname = user.nickname;
        comment.content = p.get("content");
        comment.time = now();
        seed.comments.add(comment);
        return ok("评论成功", null);
    }

    private Reply addPost(Map<String, String> p) {
        User user = userByToken(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        String[][] required = {{"title", "标题"}, {"content", "投诉内容"}, {"name", "投诉人姓名"},
                {"mobile", "联系电话"}, {"hangye", "投诉领域"}, {"areaId", "事发地区"}};
        for (String[] field : required) {
            if (isBlank(p.get(field[0]))) {
                return error(0, field[1] + "不能为空");
            }
        }
        if (realmName(p.get("hangye")).isEmpty()) {
            return error(0, "投诉领域不存在");
        }
        if (!regionChains.containsKey(p.get("areaId"))) {
            return error(0, "事发地区不存在");
        }
        Complaint c = new Complaint();
        int max = 0;
        for (Complaint other : seed.complaints) {
            max = Math.max(max, Integer.parseInt(other.id));
        }
        c.id = String.valueOf(max + 1);
        c.uid = user.uid;
        c.cid = p.get("cid");
        c.title = p.get("title");
        c.content = p.get("content");
        c.name = p.get("name");
        c.mobile = p.get("mobile");
        c.realm = p.get("hangye");
        c.area = p.get("areaId");
        c.allowContact = p.get("allow_contact");
        c.unit = p.get("danwei");
        c.time = now();
        if (!isBlank(p.get("photo"))) {
            List<String> photos = gson.fromJson(p.get("photo"), new TypeToken<List<String>>() {
            }.getType());
            c.images.addAll(photos);
        }
        if (!isBlank(p.get("video"))) {
            c.videos.add(p.get("video"));
        }
        seed.complaints.add(c);
        return ok("提交成功", null);
    }

    private Reply notes(Map<String, String> p, List<Note> notes, String tag) {
        User user = userByToken(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        List<Note> mine = new ArrayList<>();
        for (Note note : notes) {
            if (user.uid.equals(note.uid)) {
                mine.add(note);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Note note : page(mine, p)) {
            Complaint c = complaint(note.complaint);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", notes.indexOf(note) + 1);
            item.put("title", c == null ? "" : c.title);
            item.put("nickname", note.nickname);
            item.put("avatar", url() + "static/avatar-" + note.nickname.hashCode() + ".png");
            item.put("time", note.time);
            item.put("tag", tag);
            item.put("content", note.content);
            item.put("status", c == null || isBlank(c.reply) ? "处理中" : "已回复");
            item.put("url", c == null ? "" : url() + "xw/detail/" + c.id + ".html");
            item.put("cover", c == null || c.images.isEmpty() ? "" : absolute(c.images).get(0));
            item.put("buttonText", "查看详情");
            item.put("icon", url() + "static/icon-" + tag.hashCode() + ".png");
            item.put("count", c == null ? "0" : String.valueOf(commentsOf(c.id).size()));
            items.add(item);
        }
        return ok("success", items);
    }

    private Reply complaintPage(String id) {
        Complaint c = complaint(id);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        if (c == null) {
            html.append("<title>投诉不存在</title></head><body><p>投诉不存在</p></body></html>");
            Reply reply = page(html.toString());
            reply.status = 404;
            return reply;
        }
        Map<String, Object> item = complaintJson(c);
        html.append("<title>").append(escape(c.title)).append("</title></head><body>")
                .append("<h1>").append(escape(c.title)).append("</h1>")
                .append("<p>").append(escape(item.get("type") + " · " + item.get("realm") + " · "
                        + item.get("city") + " · " + c.time)).append("</p>")
                .append("<p>").append(escape(c.content)).append("</p>");
        if (!isBlank(c.unit)) {
            html.append("<p>涉及单位：").append(escape(c.unit)).append("</p>");
        }
        for (String image : absolute(c.images)) {
            html.append("<img src=\"").append(escape(image)).append("\">");
        }
        for (String video : absolute(c.videos)) {
            html.append("<video controls src=\"").append(escape(video)).append("\"></video>");
        }
        if (!isBlank(c.reply)) {
            html.append("<h2>官方回复</h2><p>").append(escape(c.reply)).append("</p>");
        }
        return page(html.append("</body></html>").toString());
    }

    // ---- message centre ----

    private Reply messageTags(Map<String, String> p) {
        User user = userById(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        Map<String, Integer> unread = seed.tagUnread.getOrDefault(user.uid, Collections.emptyMap());
        List<Map<String, Object>> items = new ArrayList<>();
        for (MessageTag tag : seed.messageTags) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("tag", tag.tag);
            item.put("name", tag.name);
            item.put("unreadNum", unread.getOrDefault(tag.tag, 0));
            items.add(item);
        }
        return ok("success", items);
    }

    private Reply messageTypes(Map<String, String> p) {
        User user = userById(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        Map<String, Integer> unread = messageUnread(user);
        int total = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (MessageType type : seed.messageTypes) {
            int count = unread.getOrDefault(type.id, 0);
            total += count;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", type.id);
            item.put("type", type.type);
            item.put("title", type.title);
            item.put("url", url() + "usergrow/message/" + type.id + ".html");
            item.put("time", type.time);
            item.put("content", type.content);
            item.put("unreadNum", count);
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalUnread", total);
        data.put("list", items);
        return ok("success", data);
    }

    private Reply updateReadStatus(Map<String, String> p) {
        User user = userById(p);
        if (user == null) {
            return error(-1, "请先登录");
        }
        Map<String, Integer> unread = messageUnread(user);
        String mode = p.get("read_mode");
        if ("1".equals(mode)) {
            unread.clear();
            return ok("操作成功", null);
        }
        if ("2".equals(mode)) {
            for (MessageType type : seed.messageTypes) {
                if (type.id.equals(p.get("type_id"))) {
                    unread.remove(type.id);
                    return ok("操作成功", null);
                }
            }
            return error(0, "消息类型不存在");
        }
        if ("3".equals(mode)) {
            for (MessageType type : seed.messageTypes) {
                if (type.messages.contains(p.get("message_id"))) {
                    unread.put(type.id, Math.max(0, unread.getOrDefault(type.id, 0) - 1));
                    return ok("操作成功", null);
                }
            }
            return error(0, "消息不存在");
        }
        return error(0, "read_mode 无效");
    }

    private Map<String, Integer> messageUnread(User user) {
        return seed.messageUnread.computeIfAbsent(user.uid, k -> new HashMap<>());
    }

    private Reply messageTypePage(String id) {
        for (MessageType type : seed.messageTypes) {
            if (type.id.equals(id)) {
                return page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(type.title)
                        + "</title></head><body><h1>" + escape(type.title) + "</h1><p>" + escape(type.content)
                        + "</p></body></html>");
            }
        }
        Reply reply = page("<!DOCTYPE html><html><body><p>消息类型不存在</p></body></html>");
        reply.status = 404;
        return reply;
    }

    // ---- upload ----

    private Reply uploadConfig(Map<String, String> p) {
        String name = p.getOrDefault("fileName", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "xw/" + (++uploadCount) + (name.isEmpty() ? "" : "-" + name);
        String policy = "{\"scope\":\"" + UP_BUCKET + ":" + key + "\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // In a Qiniu upload token the middle part is an HMAC-SHA1 signature of the encoded policy;
        // here it is only a counter. qiniuUpload accepts a token only when it is one of the exact
        // strings stored in issuedTokens.
        String token = "standin-ak:standin-sign-" + uploadCount + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        issuedTokens.put(token, key);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("upHost", "127.0.0.1:" + http.getAddress().getPort());
        data.put("key", key);
        data.put("token", token);
        return ok("success", data);
    }

    /** Answers like Qiniu: JSON (application/json, with X-Reqid) on 200, {"error":...} otherwise. */
    private Reply qiniuUpload(Map<String, String> p, Map<String, byte[]> parts) {
        // The deadline in the policy is never checked, whereas Qiniu refuses an expired token.
        // Tokens are never removed from issuedTokens, not even by reset(), so each one works for
        // the whole life of this server.
        String key = issuedTokens.get(p.get("token"));
        Map<String, Object> map = new LinkedHashMap<>();
        if (key == null || (p.containsKey("key") && !key.equals(p.get("key")))) {
            map.put("error", "bad token");
            Reply reply = json(map);
            reply.status = 401;
            return reply;
        }
        if (!parts.containsKey("file")) {
            map.put("error", "file is required");
            Reply reply = json(map);
            reply.status = 400;
            return reply;
        }
        files.put(key, parts.get("file"));
        String type = URLConnection.guessContentTypeFromName(key);
        fileTypes.put(key, type != null ? type : p.getOrDefault("file.contentType", "application/octet-stream"));
        // Qiniu's default success answer holds the file's hash and key. This one gives the key
        // plus a filepath on this server, and no hash.
        map.put("key", key);
        map.put("filepath", url() + "qiniu/files/" + key);
        return json(map);
    }

    // ---- helpers ----

    private Reply ok(String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("statecode", 1);
        map.put("message", message);
        if (data != null) {
            map.put("data", data);
        }
        return json(map);
    }

    private Reply error(int stateCode, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("statecode", stateCode);
        map.put("message", message);
        return json(map);
    }

    private Reply json(Object value) {
        Reply reply = new Reply();
        reply.body = gson.toJson(value).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply page(String html) {
        Reply reply = new Reply();
        reply.type = "text/html; charset=utf-8";
        reply.body = html.getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private User userByToken(Map<String, String> p) {
        for (User user : seed.users) {
            if (user.oauth_token.equals(p.get("authToken"))) {
                return user;
            }
        }
        return null;
    }

    private User userById(Map<String, String> p) {
        for (User user : seed.users) {
            if (user.uid.equals(p.get("user_id"))) {
                return user;
            }
        }
        return null;
    }

    private List<String> followsOf(User user) {
        return seed.follows.computeIfAbsent(user.uid, k -> new ArrayList<>());
    }

    private Complaint complaint(String id) {
        for (Complaint c : seed.complaints) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private List<Comment> commentsOf(String complaintId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : seed.comments) {
            if (comment.complaint.equals(complaintId)) {
                list.add(comment);
            }
        }
        return list;
    }

    private boolean inArea(Complaint c, String areaId) {
        Region[] chain = regionChains.get(c.area);
        if (chain != null) {
            for (Region region : chain) {
                if (region.id.equals(areaId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String realmName(String id) {
        for (Realm realm : seed.realms) {
            if (realm.id.equals(id)) {
                return realm.name;
            }
        }
        return "";
    }

    private static String typeName(String cid) {
        if ("1".equals(cid)) {
            return "举报";
        } else if ("3".equals(cid)) {
            return "咨询";
        } else if ("4".equals(cid)) {
            return "建言";
        }
        return "维权";
    }

    /** Times have minute precision: complaints of one minute go by id, the later filed one counting as newer. */
    private static void sortByTime(List<Complaint> list, boolean newestFirst) {
        Comparator<Complaint> byTime = Comparator.comparing((Complaint c) -> c.time).thenComparingInt(c -> Integer.parseInt(c.id));
        list.sort(newestFirst ? byTime.reversed() : byTime);
    }

    /** Page "page" (from 1) of 10; past the end an empty list. */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
            // not a number: the first page
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private List<String> absolute(List<String> urls) {
        List<String> result = new ArrayList<>();
        for (String u : urls) {
            result.add(u.startsWith("http") ? u : url() + u);
        }
        return result;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** An empty or "0" filter selects everything. */
    private static boolean noFilter(String s) {
        return isBlank(s) || s.equals("0");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * Text parts go to params; a file part goes to parts, its file name and type to params as
     * "NAME" and "NAME.contentType".
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
                                       Map<String, byte[]> parts) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length())
                .replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null || "file".equals(name)) {
                parts.put(name, content);
                params.put(name, fileName == null ? "" : fileName);
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        params.put(name + ".contentType", line.substring("content-type:".length()).trim());
                    }
                }
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String attribute) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attribute + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 96x72 PNG of one colour picked from seed. */
    private static byte[] png(int seedValue) {
        int width = 96;
        int height = 72;
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (0x60 + (seedValue & 0x7f));
                raw[row + 2 + x * 3] = (byte) (0x60 + ((seedValue >> 8) & 0x7f));
                raw[row + 3 + x * 3] = (byte) (0x60 + ((seedValue >> 16) & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        int length = data.length;
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length});
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
