package games.my.cloud.repositories.offerwall

import games.my.cloud.remotedata.dto.QuestType

/** The wire value of a quest type, as the repository compares it with `quest_type`. */
fun QuestType.getString(): String = string
