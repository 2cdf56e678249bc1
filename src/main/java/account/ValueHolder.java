/*
 * ValueSource whose value is fixed at construction to the shared empty MultiAccountIdData
 * constant.
 */
package account;

public final class ValueHolder implements ValueSource {

  public final MultiAccountIdData value;

  public ValueHolder() {
    MultiAccountIdData emptyData = MultiAccountIdData.EMPTY_MULTI_ACCOUNT_DATA;
    this.value = MultiAccountIdData.EMPTY_MULTI_ACCOUNT_DATA;
  }

  @Override
  public final MultiAccountIdData getValue() {
    return this.value;
  }
}
