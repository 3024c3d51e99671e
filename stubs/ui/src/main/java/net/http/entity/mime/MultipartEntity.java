// Stand-in for the afinal-like HTTP helper under its renamed names (written from the callers; no vendor code).
package net.http.entity.mime;

/** A multipart request body (the parameters it inherits). */
public class MultipartEntity extends net.a.a.a.a_2 {
}
