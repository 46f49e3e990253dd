/*
 * Plays one of several roles chosen by kind, and keeps its state in five untyped slots whose types
 * depend on that role. The roles are a Drive REST client (kind 1), an HTTP request builder (kind
 * 3), a Pipeline factory over five providers (kind 4), a value with authority, package, query and
 * certificate lists (kind 7), and a holder of two cameras and a processor (kind 2). Each Drive
 * call creates a fresh kind-3 builder and sets url(), optionally method() and headers. It then
 * adds the bearer token through addAuthHeader on the kind-1 instance, calls build() and runs the
 * request on the shared OkHttpClient.
 */
package app.util;

import android.graphics.Rect;
import android.util.Base64;
import android.util.Range;
import android.util.Size;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.Cache;
import app.camera.CameraHandle;
import app.camera.OutputSpec;
import app.camera.StreamOptions;
import app.camera.StreamSpec;
import app.camera.Surface;
import app.codec.Codec;
import app.dual.DualProcessor;
import app.dual.OutputKey;
import app.edge.OutputEdge;
import app.edge.PendingSurface;
import app.edge.ProcessCallable;
import app.executor.TaskExecutor;
import app.factory.Supplier;
import app.futures.FutureListener;
import app.futures.Futures;
import app.futures.ListenableFuture;
import app.imaging.DynamicRange;
import app.imaging.OutputConfig;
import app.pipeline.Pipeline;
import app.preconditions.Checks;
import app.provider.Provider;
import app.scheduling.Scheduler;
import app.work.Callback;
import app.work.Registry;
import app.work.RegistryProvider;
import kotlin.collections.MapsKt;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Request;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import app.ui.PlateEntry;

public final class DriveBackupClient implements Supplier {
    /* Nesnenin hangi rolde kullanıldığını belirler; alanların anlamı buna göre değişir. */
    public final int kind;
    /**
     * For kind 3, first is the HttpUrl, second the method name, third a Headers.Builder, fourth
     * the optional RequestBody and fifth the tag map. For kind 4 the slots hold the providers read
     * by get(), and the spec builders read them as the properties named in their error messages.
     */
    public Object fifth;
    public Object second;
    public Object third;
    public Object first;
    public Object fourth;

    /**
     * Sets only kind and leaves every slot null; callers fill the slots directly, which is how
     * buildOutputSpec and buildStreamSpec find their values.
     */
    public DriveBackupClient(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores flag and gives kind 3 with every slot null, unlike the no-argument constructor,
     * which also prepares the method, headers and tag map that build() reads.
     */
    public DriveBackupClient(boolean flag) {
        kind = 3;
    }

    /**
     * Kind 4: the slots keep the five providers in the order get() resolves them, executor first
     * and cache last.
     */
    public DriveBackupClient(Provider executorProvider, Provider schedulerProvider,
                             RegistryProvider registryProvider, Provider codecProvider, Provider cacheProvider) {
        kind = 4;
        first = executorProvider;
        second = schedulerProvider;
        third = registryProvider;
        fourth = codecProvider;
        fifth = cacheProvider;
    }

    /**
     * Kind 7: authority, package and certificates must be non-null, while query may be null. fifth
     * is precomputed by joining the three strings with dashes, so ("a", "b", "q") gives "a-b-q"
     * and a null query gives "a-b-null".
     */
    public DriveBackupClient(String providerAuthority, String providerPackage, String query, List certificates) {
        kind = 7;
        Objects.requireNonNull(providerAuthority);
        first = providerAuthority;
        Objects.requireNonNull(providerPackage);
        second = providerPackage;
        third = query;
        Objects.requireNonNull(certificates);
        fourth = certificates;
        fifth = providerAuthority + "-" + providerPackage + "-" + query;
    }

    /**
     * Kind 2: the processor goes in first and the two cameras in second and third.
     */
    public DriveBackupClient(CameraHandle primaryCamera, CameraHandle secondaryCamera, DualProcessor processor) {
        kind = 2;
        second = primaryCamera;
        third = secondaryCamera;
        first = processor;
    }

    /**
     * first holds the bearer token, second the base URL that all Drive paths are appended to (the
     * setting -Ddrive.server, default https://www.googleapis.com), and third the shared
     * OkHttpClient. fourth is the JSON media type used for metadata bodies, and fifth is the
     * last error message, where "" means none.
     */
    public DriveBackupClient(String accessToken) {
        kind = 1;
        first = accessToken;
        second = System.getProperty("drive.server", "https://www.googleapis.com");
        // Connecting may take 20 s. callTimeout caps each whole call, body transfer included, at
        // 120 s, so an upload or download that runs longer is cancelled and surfaces as an
        // IOException.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(20L, unit);
        clientBuilder.readTimeout(120L, unit);
        clientBuilder.callTimeout(120L, unit);
        // The one client in third is reused by every request this instance sends, so they share
        // its connection pool.
        third = new OkHttpClient(clientBuilder);
        fourth = MediaType.get("application/json; charset=UTF-8");
        fifth = "";
    }

    /**
     * Kind 3 defaults: GET with no body in fourth, empty headers and an empty tag map; url() must
     * be called before build().
     */
    public DriveBackupClient() {
        kind = 3;
        fifth = new LinkedHashMap<>();
        second = "GET";
        third = new Headers.Builder();
    }

    /**
     * Builds "HTTP <code>", adding ": <message>" when a JSON body carries error.message, cut by
     * StringsKt.take(..., 160). For example, 403 with {"error":{"message":"Forbidden"}}
     * gives "HTTP 403: Forbidden". An unreadable body gives just the code, and a non-JSON body or
     * one without a message adds no text.
     */
    public static String errorMessage(Response response) {
        int code = response.code();
        String bodyText;
        try {
            ResponseBody body = response.body();
            String text;
            if (body != null) {
                // string() reads the whole body and closes it, so the body cannot be read again
                // after errorMessage.
                text = body.string();
            } else {
                text = null;
            }
            bodyText = text == null ? "" : text;
        } catch (Exception e) {
            return ClassBuilder.prefixedInt(code, "HTTP ");
        }
        String message;
        try {
            // optJSONObject gives null when "error" is absent or not an object, and an empty
            // bodyText makes the JSONObject constructor throw; both paths leave message empty.
            JSONObject err = new JSONObject(bodyText).optJSONObject("error");
            if (err != null) {
                message = err.optString("message", "");
                if (message == null) {
                    message = "";
                }
            } else {
                message = "";
            }
        } catch (Exception ignored) {
            message = "";
        }
        try {
            return "HTTP " + code
                    + (message.length() > 0 ? ": ".concat(StringsKt.take(message, 160)) : "");
        } catch (Exception ignored) {
        }
        return ClassBuilder.prefixedInt(code, "HTTP ");
    }

    /**
     * Reads the token from this instance's first slot, so it must be called on a kind-1 client
     * with a kind-3 builder. Because addHeader replaces by name, a second call still leaves one
     * Authorization header.
     */
    public void addAuthHeader(DriveBackupClient builder) {
        builder.addHeader("Authorization", "Bearer ".concat((String) first));
    }

    /**
     * Requires url() to have been called. Headers are built now, so headers added to this builder
     * afterwards do not reach the returned Request.
     */
    public Request build() {
        HttpUrl url = (HttpUrl) first;
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        String method = (String) second;
        Headers headers = ((Headers.Builder) third).build();
        RequestBody body = (RequestBody) fourth;
        Map tags = (LinkedHashMap) fifth;
        Intrinsics.checkNotNullParameter(tags, "<this>");
        Map immutableTags;
        // An empty tag map becomes a shared empty map; otherwise an unmodifiable copy is taken, so
        // later changes to fifth do not change the Request.
        if (tags.isEmpty()) {
            immutableTags = MapsKt.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            Intrinsics.checkNotNullExpressionValue(immutableTags,
                    "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        return new Request(url, method, headers, body, immutableTags);
    }

    /**
     * Checks all five slots and lists every missing property before throwing. With first and fifth
     * null the message is "Missing required properties: surface dynamicRange".
     */
    public OutputSpec buildOutputSpec() {
        String missing;
        if (first == null) {
            missing = " surface";
        } else {
            missing = "";
        }
        if (second == null) {
            missing = missing.concat(" sharedSurfaces");
        }
        if (third == null) {
            missing = ClassBuilder.append(missing, " mirrorMode");
        }
        if (fourth == null) {
            missing = ClassBuilder.append(missing, " surfaceGroupId");
        }
        if (fifth == null) {
            missing = ClassBuilder.append(missing, " dynamicRange");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new OutputSpec((Surface) first, (List) second, (Integer) third, (Integer) fourth, (DynamicRange) fifth);
    }

    /**
     * fifth, the stream options, is not checked and may be null. fourth is checked before third,
     * so with both missing the message ends " expectedFrameRateRange zslDisabled".
     */
    public StreamSpec buildStreamSpec() {
        String missing;
        if (first == null) {
            missing = " resolution";
        } else {
            missing = "";
        }
        if (second == null) {
            missing = missing.concat(" dynamicRange");
        }
        if (fourth == null) {
            missing = ClassBuilder.append(missing, " expectedFrameRateRange");
        }
        if (third == null) {
            missing = ClassBuilder.append(missing, " zslDisabled");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // The StreamSpec constructor takes the slots in the order first, second, fourth, fifth,
        // third, not in slot order.
        return new StreamSpec((Size) first, (DynamicRange) second, (Range) fourth, (StreamOptions) fifth,
                (Boolean) third);
    }

    public void linkOutput(CameraHandle primaryCamera, CameraHandle secondaryCamera, OutputEdge primaryEdge,
                           OutputEdge secondaryEdge, Map.Entry entry) {
        // Each side's OutputConfig takes its resolution from that edge's stream spec and its crop,
        // rotation and mirroring from the matching half of the key. The camera is passed only when
        // the edge has a transform, otherwise null.
        OutputEdge edge = (OutputEdge) entry.getValue();
        Size primarySize = primaryEdge.streamSpec.resolution;
        Rect primaryCrop = ((OutputKey) entry.getKey()).primary.cropRect;
        CameraHandle primaryTransformCamera = primaryEdge.hasTransform ? primaryCamera : null;
        int primaryRotation = ((OutputKey) entry.getKey()).primary.rotationDegrees;
        boolean primaryMirrored = ((OutputKey) entry.getKey()).primary.mirrored;
        OutputConfig primaryConfig = new OutputConfig(primarySize, primaryCrop, primaryTransformCamera,
                primaryRotation, primaryMirrored);
        Size secondarySize = secondaryEdge.streamSpec.resolution;
        Rect secondaryCrop = ((OutputKey) entry.getKey()).secondary.cropRect;
        CameraHandle secondaryTransformCamera = secondaryEdge.hasTransform ? secondaryCamera : null;
        int secondaryRotation = ((OutputKey) entry.getKey()).secondary.rotationDegrees;
        boolean secondaryMirrored = ((OutputKey) entry.getKey()).secondary.mirrored;
        OutputConfig secondaryConfig = new OutputConfig(secondarySize, secondaryCrop, secondaryTransformCamera,
                secondaryRotation, secondaryMirrored);
        // The pixel format is taken from the primary half only; the secondary half's format is not
        // read.
        int format = ((OutputKey) entry.getKey()).primary.format;
        // Must run on the main thread. The closed and already-linked checks come before linked is
        // set, so a failing call changes nothing.
        ThreadChecks.checkMainThread();
        edge.checkNotClosed();
        Checks.checkState("Consumer can only be linked once.", !edge.linked);
        // linked is set before the surface future completes, so a second call fails even while the
        // first link is still pending.
        edge.linked = true;
        PendingSurface surface = edge.surface;
        // When the pending surface's future completes, ProcessCallable runs on the Dispatchers
        // executor with both configs and the format. The listener holding Callback for this object
        // and the edge is attached to the resulting future on the same executor.
        ListenableFuture future = Futures.transform(surface.surfaceFuture(),
                new ProcessCallable(edge, surface, format, primaryConfig, secondaryConfig), Dispatchers.executor());
        Callback callback = new Callback(this, edge, false, 5);
        TaskExecutor executor = Dispatchers.executor();
        future.addListener(new FutureListener(future, 0, callback), executor);
    }

    /**
     * Sends DELETE to files/<fileId> and closes the response right away to release the connection.
     * A non-2xx reply and a thrown exception both return normally, so the caller cannot tell
     * whether the file was removed.
     */
    public void deleteFile(String fileId) {
        /* Sunucu tarafı silme işleminin sonucu önemli değil. */
        try {
            OkHttpClient client = (OkHttpClient) third;
            DriveBackupClient deleteBuilder = new DriveBackupClient();
            deleteBuilder.url((String) second + "/drive/v3/files/" + fileId);
            // DELETE passes method()'s check with the empty body, since only GET and HEAD reject
            // one.
            deleteBuilder.method("DELETE", Util.EMPTY_REQUEST);
            addAuthHeader(deleteBuilder);
            Request deleteRequest = deleteBuilder.build();
            client.newCall(deleteRequest).execute().close();
        } catch (Exception ignored) {
        }
    }

    public String getOrCreateFolder(String retainedFolderId) {
        try {
            String baseUrl = (String) second;
            OkHttpClient client = (OkHttpClient) third;
            // Clears the last error first, so after the call fifth describes only this call's
            // failure or stays empty.
            fifth = "";
            if (retainedFolderId.length() > 0) {
                /* Kayıtlı klasör hâlâ var ve çöpte değilse onu kullan. */
                boolean active;
                try {
                    DriveBackupClient checkBuilder = new DriveBackupClient();
                    // Asks only for id and trashed. A non-2xx reply, an unreadable body or any
                    // exception counts as not active and falls through to the name search.
                    checkBuilder.url(baseUrl + "/drive/v3/files/" + retainedFolderId + "?fields=id,trashed");
                    addAuthHeader(checkBuilder);
                    Request folderCheckReq = checkBuilder.build();
                    Response response = client.newCall(folderCheckReq).execute();
                    try {
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            Intrinsics.checkNotNull(body);
                            String bodyText = body.string();
                            active = !new JSONObject(bodyText).optBoolean("trashed", false);
                        } else {
                            active = false;
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(response, e);
                        throw e;
                    }
                    response.close();
                } catch (Exception e) {
                    active = false;
                }
                if (active) {
                    return retainedFolderId;
                }
            }
            // The query matches non-trashed folders by exact name and folder MIME type; it is
            // URL-encoded because it goes straight into the q parameter.
            String encodedQuery = URLEncoder.encode(
                    "name='Otopark & Yıkama Kolay Yedek' and "
                    + "mimeType='application/vnd.google-apps.folder' and trashed=false",
                    "UTF-8");

            DriveBackupClient searchBuilder = new DriveBackupClient();
            searchBuilder.url(baseUrl + "/drive/v3/files?q=" + encodedQuery + "&fields=files(id)&spaces=drive");
            addAuthHeader(searchBuilder);
            Request searchRequest = searchBuilder.build();
            Response response = client.newCall(searchRequest).execute();
            String found;
            try {
                // A failed search stores the errorMessage text and leaves found null, so the code
                // goes on to the create step. fifth keeps the search error unless the create step
                // replaces it.
                if (!response.isSuccessful()) {
                    fifth = errorMessage(response);
                    found = null;
                } else {
                    ResponseBody body = response.body();
                    Intrinsics.checkNotNull(body);
                    String bodyText = body.string();
                    JSONArray files = new JSONObject(bodyText).optJSONArray("files");
                    if (files == null) {
                        found = null;
                    } else if (files.length() > 0) {
                        // Only the first match is used when several folders share the name; an
                        // empty or missing files array leads to creation.
                        found = files.getJSONObject(0).getString("id");
                    } else {
                        found = null;
                    }
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            response.close();

            if (found == null) {
                /* Klasör yok – oluştur */
                String meta = new JSONObject()
                        .put("name", "Otopark & Yıkama Kolay Yedek")
                        .put("mimeType", "application/vnd.google-apps.folder")
                        .toString();
                Intrinsics.checkNotNullExpressionValue(meta, "toString(...)");
                // The metadata is sent as JSON with the media type from fourth, and the reply is
                // asked for the id only.
                RequestBody metaBody = RequestBodies.toRequestBody(meta, (MediaType) fourth);
                DriveBackupClient createBuilder = new DriveBackupClient();
                createBuilder.url(baseUrl.concat("/drive/v3/files?fields=id"));
                createBuilder.method("POST", metaBody);
                addAuthHeader(createBuilder);
                Request createReq = createBuilder.build();
                Response createResponse = client.newCall(createReq).execute();
                String createdId = null;
                try {
                    if (!createResponse.isSuccessful()) {
                        // On a non-2xx reply fifth gets the HTTP text and createdId stays null, so
                        // the method returns null.
                        fifth = errorMessage(createResponse);
                    } else {
                        ResponseBody body = createResponse.body();
                        Intrinsics.checkNotNull(body);
                        String bodyText = body.string();
                        createdId = new JSONObject(bodyText).getString("id");
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(createResponse, e);
                    throw e;
                }
                createResponse.close();
                found = createdId;
            }
            // Returns the retained id, a found or created id, or null when the create step failed;
            // in that null case fifth holds the create error text.
            return found;
        } catch (Throwable thrown) {
            // Exceptions, including checked IOException and JSONException from the calls,
            // propagate unchanged through sneakyThrow instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object get() {
        // Each call resolves every provider again, executor first, and returns a new Pipeline.
        Executor executor = (Executor) ((Provider) first).get();
        Scheduler scheduler = (Scheduler) ((Provider) second).get();
        Registry registry = (Registry) ((RegistryProvider) third).get();
        Codec codec = (Codec) ((Provider) fourth).get();
        Cache cache = (Cache) ((Provider) fifth).get();
        return new Pipeline(executor, scheduler, registry, codec, cache);
    }

    public void addHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // third must be the Headers.Builder set up by the no-argument constructor.
        Headers.Builder headers = (Headers.Builder) third;
        // set() checks the name and the value, then removes the old entries and adds this one.
        headers.set(name, value);
    }

    /**
     * Yedek klasörünü oku; son oluşturulandan başa dizilmiş liste döner.
     * İstek başarısız olursa {@code null} döner.
     */
    public ArrayList<PlateEntry> listFiles(String folderId) {
        Response response;
        try {
            String encodedQuery = URLEncoder.encode(
                    "'" + folderId + "' in parents and trashed=false", "UTF-8");
            OkHttpClient client = (OkHttpClient) third;
            DriveBackupClient listBuilder = new DriveBackupClient();
            listBuilder.url((String) second + "/drive/v3/files?q=" + encodedQuery
                    + "&orderBy=createdTime%20desc&pageSize=100"
                    + "&fields=files(id,name,size,createdTime)");
            addAuthHeader(listBuilder);
            Request listReq = listBuilder.build();
            response = client.newCall(listReq).execute();
        } catch (Exception e) {
            return null;
        }
        ArrayList<PlateEntry> result;
        try {
            if (!response.isSuccessful()) {
                result = null;
            } else {
                ResponseBody body = response.body();
                Intrinsics.checkNotNull(body);
                String bodyText = body.string();
                JSONArray files = new JSONObject(bodyText).optJSONArray("files");
                if (files == null) {
                    files = new JSONArray();
                }
                int length = files.length();
                // Indexes 0 until length are first turned into JSONObjects, then each one is
                // mapped to a PlateEntry in the same order.
                IntRange indices = kotlin.ranges.RangesKt.until(0, length);
                ArrayList<JSONObject> fileObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator iterator = indices.iterator();
                while (((IntIterator) iterator).hasNext()) {
                    fileObjects.add(files.getJSONObject(((IntIterator) iterator).nextInt()));
                }
                result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fileObjects, 10));
                int count = fileObjects.size();
                int i = 0;
                while (i < count) {
                    JSONObject fileObject = fileObjects.get(i);
                    i++;
                    // A file without id or name makes getString throw; the catch below then turns
                    // the whole listing into null.
                    String id = fileObject.getString("id");
                    Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                    String name = fileObject.getString("name");
                    Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                    // A missing or non-numeric size becomes 0, so "abc" gives 0 and "2048" gives
                    // 2048; a missing createdTime becomes an empty string.
                    String sizeText = fileObject.optString("size", "0");
                    Intrinsics.checkNotNullExpressionValue(sizeText, "optString(...)");
                    Long parsedSize = StringsKt.toLongOrNull(sizeText);
                    long size = parsedSize != null ? parsedSize.longValue() : 0L;
                    String createdTime = fileObject.optString("createdTime");
                    Intrinsics.checkNotNullExpressionValue(createdTime, "optString(...)");
                    result.add(new PlateEntry(id, name, size, createdTime));
                }
            }
        } catch (Throwable e) {
            // The response is closed with the error attached and rethrown, then any Exception is
            // turned into null; an Error still propagates.
            try {
                CloseableKt.closeFinally(response, e);
                throw e;
            } catch (Exception failure) {
                return null;
            }
        }
        try {
            // A failing close also returns null, discarding a list that was already built.
            response.close();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public void method(String method, RequestBody body) {
        // The checks come before the slots change, so a rejected call leaves the previous method
        // and body in place.
        Intrinsics.checkNotNullParameter(method, "method");
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        // Without a body, POST, PUT, PATCH, PROPPATCH and REPORT are rejected; any other method,
        // DELETE included, may go without one.
        if (body == null) {
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH")
                    || method.equals("REPORT")) {
                String message = ClassBuilder.join("method ", method, " must have a request body.");
                throw new IllegalArgumentException(message.toString());
            }
        } else if (!HttpMethods.hasRequestBody(method)) {
            String message = ClassBuilder.join("method ", method, " must not have a request body.");
            throw new IllegalArgumentException(message.toString());
        }
        second = method;
        fourth = body;
    }

    /**
     * Dosyayı verilen klasöre devam ettirilebilir (resumable) yükleme ile gönderir.
     * Yükleme 200 veya 201 ile biterse {@code true} döner.
     */
    public boolean uploadFile(String folderId, String name, File file)
            throws JSONException, java.io.IOException {
        Intrinsics.checkNotNullParameter(name, "name");
        // The metadata names the file and its single parent folder; the file bytes are sent later
        // in a second request.
        String meta = new JSONObject()
                .put("name", name)
                .put("parents", new JSONArray().put(folderId))
                .toString();
        Intrinsics.checkNotNullExpressionValue(meta, "toString(...)");
        RequestBody metaBody = RequestBodies.toRequestBody(meta, (MediaType) fourth);

        DriveBackupClient initBuilder = new DriveBackupClient();
        initBuilder.url(((String) second).concat("/upload/drive/v3/files?uploadType=resumable&fields=id"));
        // The X-Upload headers announce the later content type and length. file.length() is 0 for
        // a missing file, so the header then says "0".
        initBuilder.addHeader("X-Upload-Content-Type", "application/octet-stream");
        initBuilder.addHeader("X-Upload-Content-Length", String.valueOf(file.length()));
        initBuilder.method("POST", metaBody);
        addAuthHeader(initBuilder);
        Request initReq = initBuilder.build();
        OkHttpClient client = (OkHttpClient) third;
        Response initRes = client.newCall(initReq).execute();
        boolean initiated;
        String uploadUrl = null;
        try {
            initiated = initRes.isSuccessful();
            if (initiated) {
                // The session URL comes from the Location header of a successful reply; a missing
                // header or a non-2xx reply ends with false before any bytes are sent.
                uploadUrl = initRes.header("Location");
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(initRes, e);
            throw e;
        }
        initRes.close();
        if (!initiated || uploadUrl == null) {
            return false;
        }

        DriveBackupClient putBuilder = new DriveBackupClient();
        putBuilder.url(uploadUrl);
        MediaType octetStream = MediaType.get("application/octet-stream");
        // The file is read when the request body is written during execute, so a read failure
        // surfaces as an exception from execute.
        putBuilder.method("PUT", RequestBody.create(file, octetStream));
        addAuthHeader(putBuilder);
        Request putReq = putBuilder.build();
        Response res = client.newCall(putReq).execute();
        boolean uploaded;
        try {
            int code = res.code();
            // Only 200 and 201 count as done; any other code, for example 308, gives false.
            uploaded = code == 200 || code == 201;
        } catch (Throwable e) {
            CloseableKt.closeFinally(res, e);
            throw e;
        }
        res.close();
        return uploaded;
    }

    /**
     * Downloads the file's content (alt=media) into target. Returns true on a 2xx reply; any
     * failure returns false.
     */
    public boolean downloadFile(String fileId, File target) {
        try {
            DriveBackupClient getBuilder = new DriveBackupClient();
            getBuilder.url((String) second + "/drive/v3/files/" + fileId + "?alt=media");
            addAuthHeader(getBuilder);
            // Both resources open before the status check, so target is created or truncated even
            // when the reply is not 2xx. They close in reverse order on every path.
            try (Response res = ((OkHttpClient) third).newCall(getBuilder.build()).execute();
                 java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                if (!res.isSuccessful()) {
                    return false;
                }
                // The body is streamed through an 8192-byte buffer instead of being loaded into
                // memory.
                kotlin.io.ByteStreamsKt.copyTo(res.body().byteStream(), out, 8192);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void url(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (StringsKt.startsWith(url, "ws:", true)) {
            String rest = url.substring(3);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = "http:".concat(rest);
        } else if (StringsKt.startsWith(url, "wss:", true)) {
            String rest = url.substring(4);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = "https:".concat(rest);
        }
        Intrinsics.checkNotNullParameter(url, "<this>");
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, leaving first
        // unchanged.
        first = HttpUrl.get(url);
    }

    @Override
    public String toString() {
        // Only kind 7 has its own text. fourth must be a list of lists of byte arrays; each inner
        // list prints as a bracketed group of Base64 strings.
        switch (kind) {
            case 7:
                {
                    List certificates = (List) fourth;
                    StringBuilder builder = new StringBuilder();
                    builder.append("FontRequest {mProviderAuthority: " + (String) first + ", mProviderPackage: "
                            + (String) second + ", mQuery: " + (String) third + ", mCertificates:");
                    for (int i = 0; i < certificates.size(); i++) {
                        builder.append(" [");
                        List certificateSet = (List) certificates.get(i);
                        for (int j = 0; j < certificateSet.size(); j++) {
                            builder.append(" \"");
                            // Base64.DEFAULT ends each encoded string with a line break, so the
                            // break appears inside the quotes.
                            builder.append(Base64.encodeToString((byte[]) certificateSet.get(j), Base64.DEFAULT));
                            builder.append("\"");
                        }
                        builder.append(" ]");
                    }
                    // The fixed suffix is appended after the groups; an empty certificate list
                    // prints no groups at all.
                    return builder.append("}mCertificatesArray: 0").toString();
                }
            default:
                // Every other kind uses Object's default text.
                return super.toString();
        }
    }

    /* İşaretli istisnaları bildirmeden yeniden fırlatır. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
