<?xml version="1.0" encoding="utf-8"?>
<rss version="2.0">
  <channel>
    <title>Spare the Air Status</title>
    <item>
      <title>Today</title>
      <date>Monday, December 14, 2026</date>
      <description>No Alert</description>
    </item>
    <item>
      <title>Tomorrow</title>
      <date>Tuesday, December 15, 2026</date>
      <description>Alert</description>
    </item>
  </channel>
</rss>
