package com.vk.auth.passport

/** The passport view contract the SAT presenter names: the view its base presenter drives. */
typealias PassportViewContract = PassportErrorView
