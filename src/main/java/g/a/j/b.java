package g.a.j;

/**
 * Handle that stops the work or subscription it was handed out for.
 */
public interface b {
    //释放资源
    void c();
}
