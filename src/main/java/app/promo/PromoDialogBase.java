package app.promo;

/**
 * Base of the promo dialog helpers; its subclasses' dialogs are all static, so it has no members.
 */
public abstract class PromoDialogBase {
}
