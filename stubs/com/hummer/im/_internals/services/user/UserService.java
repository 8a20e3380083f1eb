// Stand-in for the Hummer IM SDK (not part of this module): the SDK's user service (named only as a dependency).
package com.hummer.im._internals.services.user;

public class UserService {
}
