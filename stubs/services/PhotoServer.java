package services;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import app.core.util.HttpClient;

/**
 * Stand-in for the photo services the app calls, which can't be reached here (Face++ body
 * segmentation, Baidu face detection and its token, the age, cartoon, old-photo and face-merge
 * effects): one
 * small HTTP server on this machine that computes each answer from the image it is sent. start() listens on a free local port and points the app's clients at it through the
 * HttpClient.SERVICES system property.
 */
public class PhotoServer {

    private final HttpServer server;

    private PhotoServer(HttpServer server) {
        this.server = server;
    }

    public static PhotoServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/humanbodypp/v2/segment", exchange -> segment(exchange));
        server.createContext("/oauth/2.0/token", exchange -> token(exchange));
        server.createContext("/rest/2.0/face/v3/detect", exchange -> detect(exchange));
        server.createContext("/rest/2.0/face/v1/editattr", exchange -> effect(exchange, "resultImage", PhotoServer::age));
        server.createContext("/rest/2.0/image-process/v1/selfie_anime", exchange -> effect(exchange, "resultImage", PhotoServer::cartoon));
        server.createContext("/rest/2.0/image-process/v1/colourize", exchange -> effect(exchange, "image", PhotoServer::repair));
        server.createContext("/rest/2.0/face/v1/merge", exchange -> merge(exchange));
        server.start();
        System.setProperty(HttpClient.SERVICES, "http://127.0.0.1:" + server.getAddress().getPort());
        return new PhotoServer(server);
    }

    public void stop() {
        System.clearProperty(HttpClient.SERVICES);
        server.stop(0);
    }

    /** Face++ segment: the person cut out of the background, as a Base64 PNG with transparency. */
    private static void segment(HttpExchange exchange) throws IOException {
        Map<String, String> fields = multipart(exchange);
        Map<String, Object> answer = new HashMap<>();
        // Only the image_base64 text field is read. A request that sends the photo as image_file
        // or image_url, which Face++ also accepts, gets the MISSING_ARGUMENTS answer here. No
        // api_key or api_secret is checked, where Face++ refuses a request without them.
        BufferedImage image = decode(fields.get("image_base64"));
        if (image == null) {
            answer.put("error_message", fields.containsKey("image_base64") ? "IMAGE_ERROR_UNSUPPORTED_FORMAT" : "MISSING_ARGUMENTS: image_base64");
            reply(exchange, 400, answer);
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cutOut(image), "png", png);
        answer.put("body_image", Base64.getEncoder().encodeToString(png.toByteArray()));
        reply(exchange, 200, answer);
    }

    /** Baidu OAuth: a new token on every request; the credentials it is sent are not checked. */
    private static void token(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, Object> answer = new HashMap<>();
        answer.put("access_token", "local." + Long.toHexString(System.nanoTime()));
        answer.put("expires_in", 2592000);
        reply(exchange, 200, answer);
    }

    /** Baidu face detect: how many faces (up to max_face_num, 1 unless given) the picture holds. */
    private static void detect(HttpExchange exchange) throws IOException {
        // Neither the access_token query parameter nor image_type is read, and the image is always
        // decoded as Base64. Baidu also takes a URL or a face token and refuses a request with no
        // valid token.
        Map<?, ?> request = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        Map<String, Object> answer = new HashMap<>();
        BufferedImage image = decode(request == null ? null : (String) request.get("image"));
        if (image == null) {
            answer.put("error_code", 222203);
            answer.put("error_msg", "image check fail");
        } else {
            int faces = countFaces(image);
            int max = request.get("max_face_num") == null ? 1 : Integer.parseInt(request.get("max_face_num").toString());
            answer.put("error_code", faces == 0 ? 222202 : 0);
            answer.put("error_msg", faces == 0 ? "pic not has face" : "SUCCESS");
            if (faces > 0) {
                Map<String, Object> result = new HashMap<>();
                // Only face_num is answered, capped at max_face_num (three regions with
                // max_face_num 1 give 1); Baidu's result also lists each face with its location.
                result.put("face_num", Math.min(faces, max));
                answer.put("result", result);
            }
        }
        reply(exchange, 200, answer);
    }

    /** An effect: the request's image, transformed, back under the answer's key (JPEG, Base64). */
    private static void effect(HttpExchange exchange, String key, java.util.function.BiFunction<BufferedImage, Map<?, ?>, BufferedImage> transform)
            throws IOException {
        Map<?, ?> request = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        BufferedImage image = decode(request == null ? null : (String) request.get("image"));
        Map<String, Object> answer = new HashMap<>();
        if (image == null) {
            answer.put("error_msg", "image format error");
            reply(exchange, 400, answer);
            return;
        }
        BufferedImage out = transform.apply(image, request);
        BufferedImage rgb = new BufferedImage(out.getWidth(), out.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(out, 0, 0, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", jpeg);
        answer.put(key, Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        reply(exchange, 200, answer);
    }

    /**
     * Face merge: the user's photo (image_target) toned into the template (image_template). The
     * template's picture isn't fetched: its address stands for it, through a colour made from it.
     */
    private static void merge(HttpExchange exchange) throws IOException {
        Map<?, ?> request = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        Map<?, ?> target = request == null ? null : (Map<?, ?>) request.get("image_target");
        Map<?, ?> template = request == null ? null : (Map<?, ?>) request.get("image_template");
        BufferedImage photo = decode(target == null ? null : (String) target.get("image"));
        Map<String, Object> answer = new HashMap<>();
        if (photo == null || template == null) {
            answer.put("error_code", 222203);
            answer.put("error_msg", "image check fail");
            reply(exchange, 200, answer);
            return;
        }
        int tone = String.valueOf(template.get("image")).hashCode();
        // Nothing of the template is merged in: each channel becomes 70% photo and 30% of one byte
        // of the address's hash, so red 200 with a tone byte of 100 gives (1400 + 300) / 10 = 170.
        BufferedImage merged = map(photo, c -> new int[]{(c[0] * 7 + ((tone >> 16) & 255) * 3) / 10,
                (c[1] * 7 + ((tone >> 8) & 255) * 3) / 10, (c[2] * 7 + (tone & 255) * 3) / 10});
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(merged, "jpg", jpeg);
        answer.put("error_code", 0);
        answer.put("error_msg", "SUCCESS");
        answer.put("result", new Gson().toJson(Map.of("merge_image", Base64.getEncoder().encodeToString(jpeg.toByteArray()))));
        reply(exchange, 200, answer);
    }

    /** Each pixel through f, which gets and returns {r, g, b}. */
    private static BufferedImage map(BufferedImage image, java.util.function.UnaryOperator<int[]> f) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int p = image.getRGB(x, y);
                int[] c = f.apply(new int[]{(p >> 16) & 255, (p >> 8) & 255, p & 255});
                out.setRGB(x, y, (clamp(c[0]) << 16) | (clamp(c[1]) << 8) | clamp(c[2]));
            }
        }
        return out;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    /** Older (age over 30): greyer and sepia; younger: brighter and more saturated. */
    static BufferedImage age(BufferedImage image, Map<?, ?> request) {
        double age = request.get("age") == null ? 30 : Double.parseDouble(request.get("age").toString());
        return map(image, c -> {
            int grey = (c[0] * 30 + c[1] * 59 + c[2] * 11) / 100;
            return age > 30 ? new int[]{grey + 20, grey + 5, grey - 15}
                    : new int[]{c[0] + (c[0] - grey) / 3 + 15, c[1] + (c[1] - grey) / 3 + 15, c[2] + (c[2] - grey) / 3 + 15};
        });
    }

    /** Flat cartoon colours: each channel cut to four levels. */
    static BufferedImage cartoon(BufferedImage image, Map<?, ?> request) {
        return map(image, c -> new int[]{c[0] / 64 * 85, c[1] / 64 * 85, c[2] / 64 * 85});
    }

    /** Faded photo restored: the channels stretched to the full range, warmed a little. */
    static BufferedImage repair(BufferedImage image, Map<?, ?> request) {
        int lo = 255, hi = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int p = image.getRGB(x, y);
                int grey = (((p >> 16) & 255) * 30 + ((p >> 8) & 255) * 59 + (p & 255) * 11) / 100;
                lo = Math.min(lo, grey);
                hi = Math.max(hi, grey);
            }
        }
        int low = lo, span = Math.max(1, hi - lo);
        return map(image, c -> new int[]{(c[0] - low) * 255 / span + 10, (c[1] - low) * 255 / span, (c[2] - low) * 255 / span - 10});
    }

    /** Faces are the skin-coloured regions that cover at least 1/200 of the picture. */
    static int countFaces(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        boolean[] seen = new boolean[w * h];
        int faces = 0;
        for (int start = 0; start < w * h; start++) {
            if (seen[start] || !skin(image.getRGB(start % w, start / w))) {
                continue;
            }
            int area = 0;
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            queue.add(start);
            seen[start] = true;
            while (!queue.isEmpty()) {
                int i = queue.poll();
                area++;
                int x = i % w, y = i / w;
                for (int n : new int[]{x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1}) {
                    if (n >= 0 && !seen[n] && skin(image.getRGB(n % w, n / w))) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            // In a 100 by 100 picture a skin region counts as a face only from 50 pixels up, since
            // 50 * 200 = 10000 = w * h; a smaller patch is skipped, however face-like.
            if (area * 200 >= w * h) {
                faces++;
            }
        }
        return faces;
    }

    /** The usual RGB rule for skin seen in daylight. */
    private static boolean skin(int p) {
        int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    /**
     * The background is the colour the image's border has on average; every pixel joined to the
     * border through pixels near that colour becomes transparent, the rest (the person) stays.
     */
    static BufferedImage cutOut(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int p = image.getRGB(x, y);
                r += (p >> 16) & 255; g += (p >> 8) & 255; b += p & 255; n++;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x : new int[]{0, w - 1}) {
                int p = image.getRGB(x, y);
                r += (p >> 16) & 255; g += (p >> 8) & 255; b += p & 255; n++;
            }
        }
        int[] background = {(int) (r / n), (int) (g / n), (int) (b / n)};
        boolean[] removed = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            queue.add(x);
            queue.add((h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            queue.add(y * w);
            queue.add(y * w + w - 1);
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (removed[i] || !near(image.getRGB(i % w, i / w), background)) {
                continue;
            }
            removed[i] = true;
            int x = i % w, y = i / w;
            if (x > 0) queue.add(i - 1);
            if (x < w - 1) queue.add(i + 1);
            if (y > 0) queue.add(i - w);
            if (y < h - 1) queue.add(i + w);
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < w * h; i++) {
            out.setRGB(i % w, i / w, removed[i] ? 0 : 0xFF000000 | image.getRGB(i % w, i / w));
        }
        return out;
    }

    private static boolean near(int p, int[] colour) {
        int dr = ((p >> 16) & 255) - colour[0], dg = ((p >> 8) & 255) - colour[1], db = (p & 255) - colour[2];
        return dr * dr + dg * dg + db * db < 48 * 48;
    }

    static BufferedImage decode(String base64) {
        try {
            return base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The text fields of a multipart/form-data body. */
    static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return fields;
        }
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || valueAt < 0) {
                continue;
            }
            String value = part.substring(valueAt + 4);
            fields.put(part.substring(nameAt + 6, part.indexOf('"', nameAt + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }

    static void reply(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] json = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
