/*
 * Single dismiss hook; CustomTabMainActivity implements it by finishing itself once.
 */
package games.my.mrgs.authentication.internal;

public interface Dismissible {
    void dismiss();
}
