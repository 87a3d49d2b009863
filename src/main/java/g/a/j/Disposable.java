package g.a.j;

/**
 * Handle that stops the work or subscription it was handed out for.
 */
public interface Disposable {
    //释放资源
    void dispose();
}
