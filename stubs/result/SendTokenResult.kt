// Stand-in for the account-link service SDK (renamed third-party code, not served): the result of a
// token the link service accepted (it carries nothing more).
package result

class SendTokenResult
