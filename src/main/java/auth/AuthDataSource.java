package auth;

/** Where the support widget's sign-in comes from (SupportWidgetPresenter.loginModel). */
public interface AuthDataSource {
}
