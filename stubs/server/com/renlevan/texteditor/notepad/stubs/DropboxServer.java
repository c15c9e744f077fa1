// Replacement of the Dropbox API server, run beside the app in tests: an HTTP server on 127.0.0.1 at
// a port it picks, answering users/get_current_account with the account it was started with and
// files/upload by storing the bytes under its folder. Other tokens get the API's 401.
package com.renlevan.texteditor.notepad.stubs;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Runs a loopback HTTP server on a free port under /2/ and checks the Bearer token on each request
 * before it picks a route; the account reply is built from the constructor's name and email,
 * uploads are written below the folder, and one revision counter is kept across calls.
 */
public class DropboxServer {
    private static final JsonFactory JSON = new JsonFactory();
    private final File folder;
    private final String token, name, email;
    private final HttpServer server;
    private int revs;

    public DropboxServer(File folder, String token, String name, String email) throws IOException {
        this.folder = folder;
        this.token = token;
        this.name = name;
        this.email = email;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/2/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonGenerator g = JSON.createGenerator(out);
        String route = exchange.getRequestURI().getPath();
        int status = 200;
        g.writeStartObject();
        if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            g.writeStringField("error_summary", "invalid_access_token/");
            g.writeObjectFieldStart("error");
            g.writeStringField(".tag", "invalid_access_token");
            g.writeEndObject();
        } else if (route.equals("/2/users/get_current_account")) {
            writeAccount(g);
        } else if (route.equals("/2/files/upload")) {
            upload(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg"), body, g);
        } else {
            status = 404;
        }
        g.writeEndObject();
        g.close();
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.size());
        exchange.getResponseBody().write(out.toByteArray());
        exchange.close();
    }

    private void writeAccount(JsonGenerator g) throws IOException {
        int space = name.indexOf(' ');
        g.writeStringField("account_id", "dbid:" + "A".repeat(35));
        g.writeObjectFieldStart("name");
        g.writeStringField("given_name", space < 0 ? name : name.substring(0, space));
        g.writeStringField("surname", space < 0 ? "" : name.substring(space + 1));
        g.writeStringField("familiar_name", space < 0 ? name : name.substring(0, space));
        g.writeStringField("display_name", name);
        g.writeStringField("abbreviated_name", name.substring(0, 1));
        g.writeEndObject();
        g.writeStringField("email", email);
        g.writeBooleanField("email_verified", true);
        g.writeBooleanField("disabled", false);
        g.writeStringField("locale", "en");
        g.writeStringField("referral_link", "https://db.tt/stub");
        g.writeBooleanField("is_paired", false);
        g.writeObjectFieldStart("account_type");
        g.writeStringField(".tag", "basic");
        g.writeEndObject();
        g.writeObjectFieldStart("root_info");
        g.writeStringField(".tag", "user");
        g.writeStringField("root_namespace_id", "1");
        g.writeStringField("home_namespace_id", "1");
        g.writeEndObject();
    }

    /**
     * Stores the body at the argument's path under the folder, always replacing what is there,
     * and answers the stored file's metadata.
     */
    private void upload(String arg, byte[] body, JsonGenerator g) throws IOException {
        String path = null;
        JsonParser p = JSON.createParser(arg);
        while (p.nextToken() != null) {
            if (p.getCurrentToken() == JsonToken.FIELD_NAME && p.getCurrentName().equals("path")) {
                path = p.nextTextValue();
            }
        }
        // Only the path field of Dropbox-API-Arg is read, so mode is ignored and an existing file
        // is always overwritten, whereas the Dropbox API's default add mode never overwrites an
        // existing file.
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String modified = format.format(new Date(file.lastModified()));
        g.writeStringField("name", file.getName());
        g.writeStringField("id", "id:" + Integer.toHexString(path.toLowerCase().hashCode()));
        g.writeStringField("path_lower", path.toLowerCase());
        g.writeStringField("path_display", path);
        g.writeStringField("client_modified", modified);
        g.writeStringField("server_modified", modified);
        g.writeStringField("rev", String.format("%09x", ++revs));
        g.writeNumberField("size", body.length);
    }
}
